/*
 * Defines the chat room contract: the view handles picker taps, swipe refresh, adapter message
 * actions and drawer options and gets success and error callbacks for the admin conversation,
 * message pages, sending, uploads, deletes and edits, while the presenter exposes the matching
 * requests.
 */
package com.ralvevex.app3677.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.chat.ListItem
import com.ralvevex.app3677.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3677.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.file.UploadedFileModel
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3677.view.ChatBottomPicker

interface ChatRoomContract {

    interface View : ChatBottomPicker.OnPickerItemsClickListener,
        SwipeRefreshLayout.OnRefreshListener, ChatRoomAdapter.MessagesActionCallback,
        OnDrawerOptionEnabled {

        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)
        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)

        /**
         * isPagination matches the flag taken by the presenter's getConversationMessages.
         */
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)
        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)

        fun onMessageSentSuccess(message: ChatMessage)
        /**
         * Unlike the other error callbacks, this one carries no error id or message.
         */
        fun onMessageSentError()

        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)
        fun onUploadError(errorId: Int?, errorMsg: String?)

        fun addNotSentMessages(chatMessages: List<ChatMessage>)

        /**
         * Takes an adapterPosition, as removeMessage does, so the view can drop the row at that
         * position.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)
        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)

        fun onMessageEditSuccess(message: ChatMessage)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Members are internal, so only code in the same module can call them.
         */
        internal abstract fun tryGetNotSentMessages(chatId: String?)

        internal abstract fun requestConversationWithAdmin()
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)

        internal abstract fun requestSendMessage(message: ChatCreateMessage)
        /**
         * Together with tryGetNotSentMessages and the view's addNotSentMessages, these handle
         * messages that were not sent.
         */
        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)
        internal abstract fun removeNotSentMessageIfNeed(message: ChatMessage)

        internal abstract fun registerChat(chatId: String?)
        internal abstract fun unregisterChat(chatId: String?)

        /**
         * onUploadSuccess receives the AttachmentModel alongside the uploaded file, so the view
         * can tie a result to its attachment.
         */
        internal abstract fun upload(attachment: AttachmentModel)
        internal abstract fun cancelUpload()

        internal abstract fun sendIsTyping(conversationId: String?)
        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)

        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)
        internal abstract fun requestEditMessage(message: ChatMessage?)
    }
}
