/*
 * Defines the contract between the chat search screen and its presenter. The view receives paged
 * results or error codes for two separate searches: one over existing conversations and one over
 * new users. The presenter exposes one request method for each search.
 */
package com.ralvevex.app3677.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    /**
     * The view is also the swipe-to-refresh listener and the adapter's send-message click
     * listener, so any implementation must handle those events as well.
     */
    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener,
            ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {
        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean)
        fun onSearchNewUserError(errorId: Int?, errorMsg: String?)
        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean)
        fun onSearchConversationError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean)
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean)
    }

}
