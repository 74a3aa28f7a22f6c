/*
 * Lists chat conversations, each row inflated from the layout chosen by the menu controller's main
 * template. addAll replaces the whole list and rebinds all rows. A partial bind path handles a
 * ChatMessageReceivedEvent passed as a payload: the holder receives only the new message instead
 * of rebinding the whole conversation.
 */
package com.ralvevex.app3677.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3677.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    /**
     * Public and mutable; a direct change to it shows only after a matching notify call.
     */
    val conversations: ArrayList<ChatConversationModel> = ArrayList<ChatConversationModel>()

    fun addAll(conversationModels: List<ChatConversationModel>) {
        conversations.clear()
        conversations.addAll(conversationModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.mainTemplate.getConversationItemLayoutId(), parent, false)
        return ChatHistoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(conversations[position])
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads that are not ChatMessageReceivedEvent are skipped, so a non-empty list with
        // none of those events leaves the row as it was.
        if (payloads.isNotEmpty()) {
            payloads.filterIsInstance<ChatMessageReceivedEvent>()
                    .forEach { holder.receiveNewMessage(it.chatMessage) }
        } else {
            // An empty payload list means a full rebind, the same as the two-argument overload.
            holder.bind(conversations[position])
        }
    }

    override fun getItemCount(): Int = conversations.size
}
