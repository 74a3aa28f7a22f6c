package com.ralvevex.app3677.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.util.getDefaultDateWithDefaultLocale
import com.ralvevex.app3677.util.getDefaultTime
import com.ralvevex.app3677.util.getLastMessageChatHistory
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * A row of the chat screens with a person's (or a conversation's) photo and name.
 */
abstract class ChatUserRowViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)

    protected fun bindUser(imageName: String?, name: String?) {
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, imageName, R.drawable.placeholder_user_image)
        userName.text = name
    }
}

/**
 * A conversation's row: the other side's photo and name, and the last message with its time (its
 * date when it is older than today).
 */
abstract class ChatConversationRowViewHolder(root: View, menuController: MenuController) : ChatUserRowViewHolder(root, menuController) {

    private val lastMessage: TextView = root.findViewById(R.id.message)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    protected fun bindConversation(conversation: ChatConversationModel) {
        bindUser(conversation.imageName, conversation.title)
        showLastMessage(conversation)
    }

    protected fun showLastMessage(conversation: ChatConversationModel) {
        val message = conversation.lastMessage
        lastMessage.text = message?.let { getLastMessageChatHistory(conversation, itemView.context) } ?: ""
        messageDate.text = message?.let { formatMessageDate(it.createdOn) } ?: ""
    }
}

/**
 * A conversation of the chat list. A tap opens the conversation.
 */
class ChatHistoryViewHolder(root: View, menuController: MenuController) : ChatConversationRowViewHolder(root, menuController) {

    private lateinit var conversation: ChatConversationModel

    init {
        root.setOnClickListener { menuController.navigationController.goExistedChatRoom(conversation) }
    }

    fun bind(conversation: ChatConversationModel) {
        this.conversation = conversation
        bindConversation(conversation)
    }

    /**
     * The adapter has already put the message into the conversation; only the texts change.
     */
    fun receiveNewMessage(chatMessage: ChatMessage) {
        conversation.lastMessage = chatMessage
        showLastMessage(conversation)
    }
}

/**
 * The time of a message of today, or the day of an older one.
 */
internal fun formatMessageDate(createdOn: Long): String {
    val dateTime = LocalDateTime(createdOn)
    return if (dateTime.toLocalDate() == LocalDate.now()) getDefaultTime(createdOn) else dateTime.getDefaultDateWithDefaultLocale()
}
