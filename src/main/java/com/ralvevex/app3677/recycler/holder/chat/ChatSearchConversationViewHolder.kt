package com.ralvevex.app3677.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app3677.util.getLastMessageChatHistory

/**
 * A conversation found by the chat search; a tap opens it.
 */
class ChatSearchConversationViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)
    private val lastMessage: TextView = root.findViewById(R.id.message)
    private val messageDate: TextView = root.findViewById(R.id.message_date)

    fun bind(conversation: ChatConversationModel) {
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, conversation.imageName, R.drawable.placeholder_user_image)
        userName.text = conversation.title
        val message = conversation.lastMessage
        lastMessage.text = message?.let { getLastMessageChatHistory(conversation, itemView.context) } ?: ""
        messageDate.text = message?.let { formatMessageDate(it.createdOn) } ?: ""
        itemView.setOnClickListener { onSendMessageClickListener.onOpenConversationClicked(conversation) }
    }
}
