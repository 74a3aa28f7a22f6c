/*
 * Pairs a view that gets the conversation list or an error and handles swipe refresh and drawer
 * options with a presenter that requests history and registers or unregisters chats.
 */
package com.ralvevex.app3677.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    interface View : SwipeRefreshLayout.OnRefreshListener,
        OnDrawerOptionEnabled {
        fun onConversationsReceived(conversations: List<ChatConversationModel>)
        /**
         * Both error fields are nullable, so either may be absent.
         */
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestChatHistory()
        abstract fun registerChat(chatId: String?)
        abstract fun unregisterChat(chatId: String?)
    }
}
