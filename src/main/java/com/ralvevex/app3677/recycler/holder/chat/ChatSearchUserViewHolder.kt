package com.ralvevex.app3677.recycler.holder.chat

import android.view.View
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
        menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : ChatUserRowViewHolder(root, menuController) {

    private val sendMessageButton: View = root.findViewById(R.id.send_message_button)

    fun bind(user: NewUserConversationModel) {
        bindUser(user.imageName, user.fullName)
        val onClick = View.OnClickListener { onSendMessageClickListener.onCreateConversationClicked(user) }
        sendMessageButton.setOnClickListener(onClick)
        itemView.setOnClickListener(onClick)
    }
}
