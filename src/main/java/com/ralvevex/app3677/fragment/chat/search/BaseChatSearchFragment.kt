/*
 * Runs a two-phase paged search. Matching conversations are fetched first, PAGE_SIZE at a time.
 * Only when the server marks their last page does the fragment start fetching matching users,
 * appended below them. Text edits, pull-to-refresh and view creation all go through search, which
 * resets every cursor and flag. onScrolled then asks for the next page of whichever phase is
 * running, and the presenter's success and error callbacks move the cursors and flags. isLoading
 * is set before each request and cleared by an answer, so scrolling cannot ask again while a page
 * is on its way.
 */
package com.ralvevex.app3677.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.showKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.listener.SimpleTextWatcher
import com.ralvevex.app3677.util.toast.showErrorToast
import timber.log.Timber

/**
 * Searches the user's conversations and the app's users to start a chat with. The conversations
 * found come first, page by page; once they are all shown, a delimiter and the users found follow,
 * page by page. Each page starts after the last hit of the one before.
 */
abstract class BaseChatSearchFragment : BaseFragment(), ChatSearchContract.View,
        RecyclerBottomScrolledListener.BottomScrolledListener {

    /**
     * Set in onAttach by casting the host Context, so the host activity must implement
     * MenuController or attaching throws ClassCastException. Subclasses read it too, for example
     * for toolbar styling.
     */
    protected lateinit var menuController: MenuController
    /**
     * Both are created in onViewCreated; getPresenter or any callback that runs before then fails
     * on the uninitialized lateinit.
     */
    private lateinit var presenter: ChatSearchContract.Presenter
    private lateinit var adapter: ChatSearchAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val searchEdit: EditText by view(R.id.search_et)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerView by view(R.id.recycler_view)

    /**
     * The trimmed text of the current search, reused by onRefresh and by every follow-up page
     * request so all pages belong to one query.
     */
    private var query = ""
    private var isLoading = false
    /**
     * True once any conversation page of this query held at least one hit. It decides both whether
     * a delimiter is added and whether the users are appended or start a fresh list.
     */
    private var hasConversations = false
    private var isLastConversation = false
    private var isLastUser = false
    /**
     * Cursors: the id of the last conversation and of the last user shown. Null asks the presenter
     * for the first page.
     */
    private var lastConversationId: String? = null
    private var lastUserId: Int? = null

    private val searchWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(resultEditable: Editable) {
            super.afterTextChanged(resultEditable)
            // Every edit restarts the search from the first page, and trim makes "ab " and "ab"
            // the same query.
            search(resultEditable.toString().trim())
        }
    }

    @get:LayoutRes
    protected abstract val layoutResId: Int

    protected abstract fun setToolbarTitle(title: String)

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Built here rather than in onAttach, after menuController is set, because both the
        // presenter and the adapter receive it.
        presenter = ChatSearchPresenter(this, menuController)
        adapter = ChatSearchAdapter(menuController, this)
        val layoutManager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        searchEdit.addTextChangedListener(searchWatcher)
        searchEdit.showKeyboard()
        // An empty first query fills the list before the user types anything.
        search("")
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.CHAT))
    }

    override fun onPause() {
        super.onPause()
        // A request may still be running when the screen leaves, so the spinner is stopped here
        // rather than left for its answer.
        refreshLayout.isRefreshing = false
        activity?.hideKeyboard()
    }

    private fun search(query: String) {
        Timber.d("search <$query>")
        this.query = query
        // Clearing all flags and cursors before asking means a new query never continues the
        // previous query's pages or phase.
        hasConversations = false
        isLastConversation = false
        isLastUser = false
        lastConversationId = null
        lastUserId = null
        isLoading = true
        refreshLayout.isRefreshing = true
        // isPagination false, so the answer goes to addChatConversationList instead of being
        // appended to the old results.
        presenter.searchConversations(query, null, PAGE_SIZE, false)
    }

    override fun onRefresh() {
        search(query)
    }

    /**
     * The next page of conversations, or of users once the conversations are all shown.
     */
    override fun onScrolled() {
        // A page is already on its way; the bottom can be reported many times while it runs.
        if (isLoading) {
            return
        }
        if (!isLastConversation) {
            isLoading = true
            presenter.searchConversations(query, lastConversationId, PAGE_SIZE, true)
        } else if (!isLastUser) {
            isLoading = true
            presenter.searchNewUsers(query, lastUserId, PAGE_SIZE, true)
        }
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    /**
     * Worked example with PAGE_SIZE 20: an answer of 20 conversations with isLast false stores the
     * 20th id and clears isLoading, so the next scroll asks for the page after it. A later answer
     * of 3 with isLast true adds the delimiter and asks for users, with isLoading still set.
     */
    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess ${chatSearchModel.data.size}, isPagination $isPagination")
        val conversations = chatSearchModel.data
        if (isPagination) {
            adapter.addConversationPaginationList(conversations)
        } else {
            adapter.addChatConversationList(conversations)
        }
        // An empty page leaves the cursor unchanged and does not set hasConversations.
        conversations.lastOrNull()?.let {
            lastConversationId = it.id
            hasConversations = true
        }
        isLastConversation = chatSearchModel.isLast
        if (isLastConversation) {
            // The users follow the conversations, after a delimiter when there are any.
            if (hasConversations) {
                adapter.addDelimeter()
            }
            // hasConversations is passed as isPagination: with no conversation at all the users
            // start a fresh list, otherwise they are appended below the conversations. isLoading
            // stays true until this answer arrives.
            presenter.searchNewUsers(query, null, PAGE_SIZE, hasConversations)
        } else {
            isLoading = false
            hideLoading()
        }
    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        Timber.d("onSearchConversationError")
        // Clearing the flag lets the next scroll retry the same page from the unchanged cursor.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess ${newUserConversationModel.data.size}, isPagination $isPagination")
        isLoading = false
        val users = newUserConversationModel.data
        if (isPagination) {
            adapter.addUserPaginationList(users)
        } else {
            adapter.addUserConversationList(users)
        }
        // An empty user page keeps the previous cursor.
        users.lastOrNull()?.let { lastUserId = it.id }
        // Once both last flags are true, onScrolled has nothing left to request for this query.
        isLastUser = newUserConversationModel.isLast
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        Timber.d("onSearchNewUserError")
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        Timber.d("onOpenConversationClicked ${chatConversation.id}")
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(chatConversation: NewUserConversationModel) {
        Timber.d("onCreateConversationClicked ${chatConversation.id}")
        menuController.navigationController.goInitialChatRoom(chatConversation)
    }

    companion object {
        val TAG: String = BaseChatSearchFragment::class.java.simpleName
        /**
         * Page size used for both conversations and users.
         */
        private const val PAGE_SIZE = 20
    }
}
