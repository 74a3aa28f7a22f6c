/*
 * Backs a chat conversation list in a RecyclerView. The listItems list holds date headers and chat
 * messages, with index 0 as the newest entry, and every mutator edits that list and then notifies
 * the view. For each row, getItemViewType picks one of fifteen view types from the item kind, the
 * sender (isOwn), the message type and its attachment. onCreateViewHolder builds the matching
 * holder, mostly through menuController.mainTemplate, and onBindViewHolder casts the holder back
 * and binds the message with its background type. Binding also reads two pieces of shared state:
 * the set of uploading message ids and the selected position, while currentAudioView lets a new
 * playback stop the previous one.
 */
package com.ralvevex.app3677.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.ChatSeenModel
import com.ralvevex.app3677.model.chat.DateItem
import com.ralvevex.app3677.model.chat.ListItem
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.MessageType
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app3677.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app3677.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app3677.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app3677.util.addNewDateMessageGroup
import com.ralvevex.app3677.util.getLastMessage
import com.ralvevex.app3677.util.getMessageBackgroundType
import com.ralvevex.app3677.util.isMessageFromNewDate
import com.ralvevex.app3677.view.audioplayer.AudioView

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * menuController supplies mainTemplate, whose factory methods build most holders;
 * onMessageItemClicked is handed to the holders for own messages.
 */
class ChatRoomAdapter(internal val menuController: MenuController, internal val onMessageItemClicked: MessagesActionCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the view type ids returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder. Each own/somebody pair differs only by isOwn, and
     * the two YouTube link ids reuse the video holders.
     */
    companion object {
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10
        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12
        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14

        /**
         * Value of lastSelectedPosition while no row is selected.
         */
        const val NO_SELECTED_POSITION = -1
    }

    /**
     * The audio view whose play/pause was pressed last, kept so that a press on a different view
     * can stop it; stopPlaying leaves it set.
     */
    private var currentAudioView: AudioView? = null

    /**
     * A mixed list of DateItem headers (type 0) and ChatMessage entries (type 1), newest at index
     * 0. It is public and mutable, so any outside change needs a notify call before the view
     * matches it.
     */
    val listItems = ArrayList<ListItem>()

    /**
     * Holds message randomId values, because onBindViewHolder looks uploads up by randomId; own
     * image, video, audio and file rows read it as their uploading flag.
     */
    private val loadingMessagesIds = HashSet<String>()

    /**
     * The selected row, stored as an adapter position; only own plain-text rows
     * (VIEW_TYPE_MY_MESSAGE) receive the selection flag when bound.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    /**
     * Within this adapter only updateIsTyping is called, after each insertion made by
     * insertFirstAndScroll; the other methods are left to the holders that receive the callback.
     */
    interface MessagesActionCallback {
        fun selectMessage(adapterPosition: Int)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun onRetryClicked(message: ChatMessage)
        fun updateIsTyping()
    }

    /**
     * Adds the id without notifying, so a row already on screen shows its uploading state only
     * after its next bind, for example when an insertion or removeUploadingMessageId refreshes the
     * list.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * Refreshes every row so the finished upload's row drops its uploading state; removing an id
     * that is absent still triggers the refresh.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String): Boolean {
        return loadingMessagesIds.contains(messageId)
    }

    /**
     * Inserts the batch at the front in its given order, so chatMessages[0] becomes index 0; no
     * date headers are added for these messages.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * A non-pagination call replaces the whole list, while a pagination call appends at the end,
     * which is the older side since index 0 is newest.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Puts the message at index 0 directly, without the date-header check that
     * insertFirstAndScroll performs.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    /**
     * Runs the per-message attachment check over every chat message; an attachment of an
     * unexpected type stops the loop with an exception.
     */
    fun filterMessageAttachments() {
        // item type 1 marks a chat message
        listItems.filter { it.type == 1 }
                .forEach {
                    filterMessageAttachments(it as ChatMessage)
                }
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from removeAt; otherwise the whole
     * list is redrawn.
     */
    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Returns at once for null or empty attachments. Otherwise it groups each attachment by type
     * into three local lists and throws IllegalArgumentException for any type other than IMAGE,
     * VIDEO, YOUTUBE, FILE or AUDIO.
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val imagesAndVideosToShow = ArrayList<ServerAttachment>()
        val filesToShow = ArrayList<ServerAttachment>()
        val audiosToShow = ArrayList<ServerAttachment>()
        val attachments = message.attachments
        if (attachments.isNullOrEmpty()) {
            return
        }
        for (attachment in attachments) {
            when (attachment.type) {
                ServerAttachmentType.IMAGE, ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> imagesAndVideosToShow.add(attachment)
                ServerAttachmentType.FILE -> filesToShow.add(attachment)
                ServerAttachmentType.AUDIO -> audiosToShow.add(attachment)
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Acts only when the event's conversation equals the open one, and two null ids also count as
     * equal. It then marks every message whose id equals seenModel.messageId as SEEN; a
     * non-matching event changes nothing and skips the refresh.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            val messageId = seenModel.messageId
            listItems.filter { it.type == 1 && (it as ChatMessage).id == messageId }
                    .forEach { (it as ChatMessage).status = MessageStatus.SEEN }
            notifyDataSetChanged()
        }
    }

    /**
     * Moves the replacement to index 0 wherever the old entry was, without the date-header check;
     * remove drops only the first equal entry.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Replaces the item in place and refreshes just that row; an out-of-range position throws from
     * set.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems.set(adapterPosition, message)
        notifyItemChanged(adapterPosition)
    }

    /**
     * Matches on randomId, not id, with three outcomes. A found NOT_SENT copy is removed and the
     * new message is re-inserted with date handling. Any other found copy is replaced through
     * updateMessage. An unknown message is inserted only if its conversationId equals the given
     * one. Example: a message from another conversation with a new randomId changes nothing.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        val foundMessage = listItems.firstOrNull { it.type == 1 && (it as ChatMessage).randomId == message.randomId } as ChatMessage?
        if (foundMessage?.status == MessageStatus.NOT_SENT) {
            listItems.remove(foundMessage)
            insertFirstAndScroll(message)
            return
        }

        when {
            foundMessage != null -> updateMessage(foundMessage, message)
            message.conversationId == conversationId -> {
                insertFirstAndScroll(message)
                // Only a newly inserted NOT_SENT message is announced on the default EventBus as a
                // ChatRetryMessageEvent; the re-insert path above posts nothing.
                if (message.status == MessageStatus.NOT_SENT) {
                    EventBus.getDefault().post(ChatRetryMessageEvent(message))
                }
            }
        }
    }

    /**
     * Index 0 is the newest item. A message of a new day (or the first one) goes in with its date
     * header.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        // Runs first, so an attachment of an unexpected type throws before the list is touched.
        filterMessageAttachments(message)
        val lastMessage = getLastMessage(listItems)
        // A null result from getLastMessage also routes the message through
        // addNewDateMessageGroup.
        if (lastMessage == null || isMessageFromNewDate(message, lastMessage)) {
            addNewDateMessageGroup(message, listItems)
        } else {
            listItems.add(0, message)
        }
        notifyDataSetChanged()
        // Tells the callback to refresh the typing state after every insertion.
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Removes every current item equal to one in newItems, duplicates included. Because contains
     * scans newItems once per item, the cost grows with the product of both list sizes.
     */
    fun updateDates(newItems: List<ListItem>) {
        val toDelete = ArrayList<ListItem>()
        listItems.filter { newItems.contains(it) }
                .forEach {
                    toDelete.add(it)
                }
        listItems.removeAll(toDelete)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the RecyclerView, so a notify call or an addAll must follow for the view to
     * stay in step.
     */
    fun clear() {
        listItems.clear()
    }

    override fun getItemViewType(position: Int): Int {
        val listItem = listItems[position]
        // item type 0 marks a date header
        if (listItem.type == 0) {
            return VIEW_TYPE_DATE
        }

        // Any item whose type is not 0 is cast to ChatMessage, so a new ListItem kind needs its
        // own branch above.
        val message = listItem as ChatMessage
        // Every messageType other than SIMPLE maps to a location view. A SIMPLE message uses its
        // first attachment when hasOnlyOneAttachment is true, and attachmentModel otherwise.
        // Example: an own SIMPLE message for which hasOnlyOneAttachment is false and whose
        // attachmentModel is null returns VIEW_TYPE_MY_MESSAGE (0).
        return when (message.messageType) {
            MessageType.SIMPLE -> if (hasOnlyOneAttachment(message)) {
                getMessageViewType(message)
            } else {
                getPreviewMessageViewType(message)
            }
            else -> if (message.isOwn) VIEW_TYPE_MY_LOCATION_MESSAGE else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
        }
    }

    /**
     * A missing first attachment (null type) or a type outside the five mapped ones throws
     * IllegalStateException, which surfaces during layout.
     */
    private fun getMessageViewType(message: ChatMessage): Int {
        val attachment = message.getFirstAttachment()
        val isOwn = message.isOwn
        return when (attachment?.type) {
            ServerAttachmentType.IMAGE -> if (isOwn) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
            ServerAttachmentType.VIDEO -> if (isOwn) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
            ServerAttachmentType.AUDIO -> if (isOwn) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
            ServerAttachmentType.FILE -> if (isOwn) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
            ServerAttachmentType.YOUTUBE -> if (isOwn) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
            else -> throw IllegalStateException("Unknown type of file $attachment")
        }
    }

    /**
     * A null attachmentModel makes this a plain text row.
     */
    private fun getPreviewMessageViewType(message: ChatMessage): Int {
        val attachmentModel = message.attachmentModel

        return if (attachmentModel != null) {
            when (attachmentModel.type) {
                ServerAttachmentType.IMAGE -> if (message.isOwn) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
                ServerAttachmentType.VIDEO -> if (message.isOwn) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
                ServerAttachmentType.YOUTUBE -> if (message.isOwn) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
                ServerAttachmentType.AUDIO -> if (message.isOwn) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
                ServerAttachmentType.FILE -> if (message.isOwn) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
                else -> throw IllegalStateException("Unknown type of file " + attachmentModel)
            }
        } else {
            if (message.isOwn) VIEW_TYPE_MY_MESSAGE else VIEW_TYPE_SOMEBODY_MESSAGE
        }
    }

    /**
     * Only the somebody-text and date rows are inflated here, with attachToRoot false because
     * RecyclerView attaches holder views itself. Every other holder comes from the template, and
     * the holders for own messages also get the action callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId(), parent, false)
                SomebodyMessageViewHolder(view, menuController)
            }
            VIEW_TYPE_MY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            VIEW_TYPE_MY_VIDEO_MESSAGE,
            VIEW_TYPE_MY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE,
            VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            VIEW_TYPE_MY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            VIEW_TYPE_MY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            VIEW_TYPE_DATE -> {
                val view = inflater.inflate(menuController.mainTemplate.getChatRoomDateLayoutId(), parent, false)
                DateViewHolder(view)
            }
            VIEW_TYPE_MY_LOCATION_MESSAGE -> menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")

        // Date rows bind a DateItem and return before the ChatMessage cast below, which would fail
        // for them.
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val dateItem = listItems[position] as DateItem
            (holder as DateViewHolder).bind(dateItem)
            return
        }

        val message = listItems[position] as ChatMessage
        when (holder.itemViewType) {
            // The background type is computed from the neighbouring items at bind time, so an
            // insertion or removal must also rebind the neighbours; the full notifyDataSetChanged
            // calls do this.
            VIEW_TYPE_MY_MESSAGE -> (holder as BaseMyMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), lastSelectedPosition == position)
            VIEW_TYPE_SOMEBODY_MESSAGE -> (holder as SomebodyMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
            // The uploading state is looked up by randomId, matching the ids stored through
            // addUploadingMessageId.
            VIEW_TYPE_MY_IMAGE_MESSAGE -> (holder as BaseMySingleImageMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> (holder as BaseSomebodySingleImageMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
            VIEW_TYPE_MY_VIDEO_MESSAGE,
            VIEW_TYPE_MY_YOUTUBE_LINK -> (holder as BaseMySingleVideoMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE,
            VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> (holder as BaseSomebodySingleVideoMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
            // Each bind hands out a new listener object, and all of them share currentAudioView.
            VIEW_TYPE_MY_AUDIO_MESSAGE -> (holder as BaseMySingleAudioMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId), onAudioPlayPauseClicked())
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> (holder as BaseSomebodySingleAudioMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), onAudioPlayPauseClicked())
            VIEW_TYPE_MY_FILE_MESSAGE -> (holder as BaseMySingleFileMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position), isUploading(message.randomId))
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> (holder as BaseSomebodySingleFileMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
            VIEW_TYPE_MY_LOCATION_MESSAGE -> (holder as BaseMyLocationMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> (holder as BaseSomebodyLocationMessageViewHolder).bind(message, getMessageBackgroundType(listItems, position))
        }
    }

    /**
     * notifyItemChanged only schedules a rebind, so both rows are bound after lastSelectedPosition
     * is updated: the new row shows as selected and the old one as unselected. Selecting the same
     * position twice keeps it selected.
     */
    fun selectItem(position: Int) {
        this.notifyItemChanged(position)
        this.notifyItemChanged(lastSelectedPosition)
        this.lastSelectedPosition = position
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener {
        return object : AudioView.OnPlayPauseClickListener {
            override fun onPlayPauseClicked(audioView: AudioView) {
                // Stops the previously playing view unless it is the same one, then records this
                // view as the current one.
                stopPlaying(audioView)
                currentAudioView = audioView
            }
        }
    }

    private fun stopPlaying(audioView: AudioView) {
        currentAudioView?.let {
            if (it != audioView) {
                it.stop()
            }
        }
    }

    /**
     * Stops the current view but keeps the reference, so a later press on a different view calls
     * stop on it again.
     */
    fun stopPlaying() {
        currentAudioView?.let { it.stop() }
    }
}
