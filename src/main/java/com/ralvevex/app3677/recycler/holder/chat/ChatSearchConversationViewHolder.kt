/*
 * Shows a conversation found by the chat search through the shared conversation row. Taps go to
 * the search adapter's listener.
 */
package com.ralvevex.app3677.recycler.holder.chat

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter

/**
 * A conversation found by the chat search; a tap opens it.
 */
class ChatSearchConversationViewHolder(
        root: View,
        menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : ChatConversationRowViewHolder(root, menuController) {

    fun bind(conversation: ChatConversationModel) {
        bindConversation(conversation)
        // The listener is set again on every bind, so a recycled row reports the conversation it
        // now shows.
        itemView.setOnClickListener { onSendMessageClickListener.onOpenConversationClicked(conversation) }
    }
}
