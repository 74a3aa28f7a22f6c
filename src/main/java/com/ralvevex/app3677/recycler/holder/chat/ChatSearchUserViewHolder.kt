package com.ralvevex.app3677.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter

/**
 * A user found by the chat search; the send button (or a tap on the row) starts a conversation
 * with that user.
 */
class ChatSearchUserViewHolder(
        root: View,
        private val menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)
    private val sendMessageButton: View = root.findViewById(R.id.send_message_button)

    fun bind(user: NewUserConversationModel) {
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, user.imageName, R.drawable.placeholder_user_image)
        userName.text = user.fullName
        val onClick = View.OnClickListener { onSendMessageClickListener.onCreateConversationClicked(user) }
        sendMessageButton.setOnClickListener(onClick)
        itemView.setOnClickListener(onClick)
    }
}
