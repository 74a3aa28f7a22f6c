/*
 * Every server call runs on the presenter's coroutineContext and answers through a view callback.
 * Only uploads run under a separate child Job. The Realm store of unsent messages is opened the
 * first time it is needed and then reused. The view asks for not-sent messages per chat, saves
 * failed sends through saveRetryMessage and removes them after they are sent again or deleted.
 */
package com.ralvevex.app3677.fragment.chat.room

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.ChatRepository
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.component.notification.NotificationHandler
import com.ralvevex.app3677.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app3677.model.chat.ChatSeenModel
import com.ralvevex.app3677.model.chat.ConversationId
import com.ralvevex.app3677.model.chat.ListItem
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.UploadedFileModel
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import timber.log.Timber

/**
 * The chat room: loads the messages page by page (the next page starts before the oldest message
 * loaded), sends messages over REST with a random id that the server hands back with the stored
 * message, and sends typing and seen notices. Messages that could not be sent are kept in Realm
 * until they are sent again. Uploads run in their own job, so they can be cancelled alone.
 */
class ChatRoomPresenter(
        private val view: ChatRoomContract.View,
        menuController: MenuController
) : ChatRoomContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler
    /**
     * The Job is a child of the presenter's Job when the context has one, so cancelling the
     * presenter also cancels uploads. Without one it is a standalone Job.
     */
    private val uploadJob = Job(coroutineContext[Job])
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null
    /**
     * This holds the id of the last message a seen notice was sent for. It is null before any
     * notice and after a failed one.
     */
    private var lastSeenMessageId: Int? = null

    /**
     * The store is opened lazily and given to addCloseable, so all retry calls share one instance.
     */
    private fun retryMessages(): ChatRetryMessageTableRepository =
            retryMessageRepository ?: ChatRetryMessageTableRepository().also {
                retryMessageRepository = it
                addCloseable(it)
            }

    override fun tryGetNotSentMessages(chatId: String?) {
        val notSentMessages = retryMessages().toValuesList(chatId)
        Timber.d("tryGetNotSentMessages, $chatId: ${notSentMessages.size}")
        // An empty result makes no view call; otherwise the view gets a mutable copy.
        if (notSentMessages.isNotEmpty()) {
            view.addNotSentMessages(notSentMessages.toMutableList())
        }
    }

    override fun saveRetryMessage(messageToRetry: ChatMessage) {
        Timber.d("saveRetryMessage ${messageToRetry.randomId}")
        // The message is stored under its conversationId, so tryGetNotSentMessages for that chat
        // finds it later.
        retryMessages().add(messageToRetry.conversationId, messageToRetry)
    }

    override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        retryMessages().remove(message)
    }

    override fun requestConversationWithAdmin() {
        Timber.d("requestConversationWithAdmin")
        chatRepository.getConversationWithAdmin(coroutineContext,
                view::onConversationWithAdminReceived,
                view::onConversationWithAdminReceivedError)
    }

    override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        Timber.d("getConversationMessages $conversationId, after $messageId")
        // Without a conversation id nothing is requested and the view gets no callback.
        conversationId ?: return
        chatRepository.getConversationMessages(conversationId, messageId, coroutineContext,
                { view.onMessagesReceived(it, isPagination) },
                view::onMessagesReceivedError)
    }

    override fun requestSendMessage(message: ChatCreateMessage) {
        Timber.d("requestSendMessage ${message.randomId}")
        // The server's error id and text are dropped; the view only learns that the send failed.
        chatRepository.sendMessage(message, coroutineContext,
                view::onMessageSentSuccess,
                { _, _ -> view.onMessageSentError() })
    }

    override fun requestEditMessage(message: ChatMessage?) {
        Timber.d("requestEditMessage ${message?.id}")
        message ?: return
        // Edit failures go to onUploadError, the same callback that upload failures use.
        chatRepository.editMessage(message, coroutineContext,
                view::onMessageEditSuccess,
                view::onUploadError)
    }

    /**
     * A message that never reached the server is only dropped from the screen and from Realm.
     */
    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        Timber.d("removeMessage ${message.id}")
        if (message.status == MessageStatus.NOT_SENT) {
            removeNotSentMessageIfNeed(message)
            view.onDeleteMessageSuccess(adapterPosition)
            return
        }
        // A sent message is deleted on the server, and its row is removed only on success, at the
        // position captured when the removal was asked for.
        chatRepository.deleteMessage(message.id, coroutineContext,
                { view.onDeleteMessageSuccess(adapterPosition) },
                view::onDeleteMessageFail)
    }

    /**
     * Null ids are skipped; unregisterChat undoes this registration for the same id.
     */
    override fun registerChat(chatId: String?) {
        chatId?.let { notificationHandler.registerChat(it) }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.d("upload $attachment")
        // Adding uploadJob replaces the Job element of the context, which ties these uploads to
        // uploadJob.
        val uploadContext = coroutineContext + uploadJob
        // Only the first uploaded file reaches the view. A null or empty response calls neither
        // success nor error.
        val onSuccess: (List<UploadedFileModel>?) -> Unit = { response ->
            response?.firstOrNull()?.let { view.onUploadSuccess(it, attachment) }
        }
        // Any other attachment type throws IllegalArgumentException before a request starts.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> fileRepository.uploadImage(attachment.fileUri, uploadContext, onSuccess, view::onUploadError)
            ServerAttachmentType.VIDEO -> fileRepository.uploadVideo(attachment.fileUri, uploadContext, onSuccess, view::onUploadError)
            ServerAttachmentType.AUDIO -> fileRepository.uploadAudio(attachment.fileUri, uploadContext, onSuccess, view::onUploadError)
            ServerAttachmentType.FILE -> fileRepository.uploadFile(attachment.fileUri, uploadContext, onSuccess, view::onUploadError)
            else -> throw IllegalArgumentException("Unsupported attachment ${attachment.type}")
        }
    }

    override fun cancelUpload() {
        // cancelChildren stops the running uploads but leaves uploadJob active, so later uploads
        // still start.
        uploadJob.cancelChildren()
    }

    override fun sendIsTyping(conversationId: String?) {
        conversationId ?: return
        // Success and failure are both ignored.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext, {}, { _, _ -> })
    }

    /**
     * Tells the server that the newest message from the other side has been seen, once per message;
     * it passes the notice on to the sender.
     */
    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        val conversationId = conversationData.conversationId ?: return
        // The first non-own ChatMessage is treated as the newest, so listItems must be ordered
        // newest first. If there is no such message, nothing is sent.
        val lastMessage = listItems.firstOrNull { it is ChatMessage && !it.isOwn } as ChatMessage? ?: return
        // Repeated calls while the same message stays on top send only one request.
        if (lastMessage.status == MessageStatus.SEEN || lastMessage.id == lastSeenMessageId) {
            return
        }
        Timber.d("sendSeenRequest ${lastMessage.id}")
        // The id is set before the request, so calls made while it is running do not send it
        // again. Success marks the message SEEN, and failure clears the id so the next call
        // retries.
        lastSeenMessageId = lastMessage.id
        chatRepository.sendSeen(ChatSeenModel(conversationId, lastMessage.id), coroutineContext,
                { lastMessage.status = MessageStatus.SEEN },
                { _, _ -> lastSeenMessageId = null })
    }
}
