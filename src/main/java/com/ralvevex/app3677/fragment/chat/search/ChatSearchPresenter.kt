/*
 * Runs chat searches for the view and reports the results back through the view's callbacks.
 * Conversation searches are debounced: each request cancels any still-pending one on a Handler and
 * fires after 300 ms. New-user searches go to the repository at once. Both paths call the
 * repository with the presenter's coroutineContext and pass lambdas that forward success or error
 * to the view.
 */
package com.ralvevex.app3677.fragment.chat.search

import android.os.Handler

import com.ralvevex.app3677.activity.menu.MenuController

import timber.log.Timber

class ChatSearchPresenter(
    val view: ChatSearchContract.View,
    menuController: MenuController
) : ChatSearchContract.Presenter() {

    companion object {
        private const val DELAY_MILLIS = 300
    }

    private val chatRepository = menuController.chatRepository
    /**
     * Handler() binds to the Looper of the thread that constructs the presenter, so delayed
     * searches run on that thread, and that thread must have a Looper.
     */
    private val callHandler = Handler()
    private var currentCallRunnable: Runnable? = null

    /**
     * Example: calls at 0 ms and 100 ms remove the first runnable, so only the second runs, at
     * about 400 ms, carrying its own query, count and isPagination.
     */
    override fun searchConversations(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        stopPreviousRunnable()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    private fun stopPreviousRunnable() {
        currentCallRunnable?.let { callHandler.removeCallbacks(it) }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = Runnable { performSearchConversation(query, conversationId, count, isPagination) }
    }

    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        performSearchUsers(query, clientId, count, isPagination)
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        chatRepository.getChatSearchNewUser(query, clientId, count, coroutineContext,
                { searchModel -> run {
                    view.hideLoading()
                    view.onSearchNewUserSuccess(searchModel, isPagination)
                }
                },
                {errorId, errorMsg -> run {
                    view.hideLoading()
                    view.onSearchNewUserError(errorId, errorMsg)
                }
                })
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        chatRepository.getChatSearchResult(query, conversationId, count, coroutineContext,
                { searchModel -> view.onSearchConversationSuccess(searchModel, isPagination) },
                { errorId, errorMsg -> run {
                    view.hideLoading()
                    view.onSearchConversationError(errorId, errorMsg)
                }
                })
    }

}
