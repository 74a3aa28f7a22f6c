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
 * A conversation of the chat list: the other side's photo and name, and the last message with its
 * time (its date when it is older than today). A tap opens the conversation.
 */
class ChatHistoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)
    private val lastMessage: TextView = root.findViewById(R.id.message)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    private lateinit var conversation: ChatConversationModel

    init {
        root.setOnClickListener { menuController.navigationController.goExistedChatRoom(conversation) }
    }

    fun bind(conversation: ChatConversationModel) {
        this.conversation = conversation
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, conversation.imageName, R.drawable.placeholder_user_image)
        userName.text = conversation.title
        showLastMessage()
    }

    /**
     * The adapter has already put the message into the conversation; only the texts change.
     */
    fun receiveNewMessage(chatMessage: ChatMessage) {
        conversation.lastMessage = chatMessage
        showLastMessage()
    }

    private fun showLastMessage() {
        val message = conversation.lastMessage
        lastMessage.text = message?.let { getLastMessageChatHistory(conversation, itemView.context) } ?: ""
        messageDate.text = message?.let { formatMessageDate(it.createdOn) } ?: ""
    }
}

/**
 * The time of a message of today, or the day of an older one.
 */
internal fun formatMessageDate(createdOn: Long): String {
    val dateTime = LocalDateTime(createdOn)
    return if (dateTime.toLocalDate() == LocalDate.now()) getDefaultTime(createdOn) else dateTime.getDefaultDateWithDefaultLocale()
}
