/*
 * Shows the user's chat conversations in a swipe-to-refresh list, loads them through
 * ChatHistoryPresenter and keeps them current from EventBus chat-message events. Lifecycle order
 * matters: onAttach takes the MenuController and NavigationController, and onViewCreated builds
 * the presenter and recycler, then either requests history or goes to sign-in. onStart and onStop
 * bracket the EventBus subscription, while onResume and onPause flip isAppVisible and unregister
 * or register every listed conversation through the presenter. Incoming messages reorder the
 * adapter's own conversations list in place. Subclasses supply the layout and how the title is
 * shown.
 */
package com.ralvevex.app3677.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.activity.menu.NavigationController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app3677.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app3677.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The layout from getLayoutRes must contain swipe_refresh, recycler_view, empty_placeholder and
 * start_chat, because the view delegates below look up those ids.
 */
abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View {

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view)
    protected val placeholder by view<BaseChatPlaceholderView>(R.id.empty_placeholder)
    private val startChatBtn by view<Button>(R.id.start_chat)

    private lateinit var navigationController: NavigationController
    private lateinit var presenter: ChatHistoryContract.Presenter
    private lateinit var adapter: ChatHistoryAdapter

    /**
     * Fallback title, used in onResume when the menu configuration gives no non-empty chat title.
     */
    val title: String by lazy { getString(R.string.CHAT) }

    protected lateinit var menuController: MenuController
    /**
     * True only between onResume and onPause; it decides whether newly known conversations are
     * unregistered straight away.
     */
    private var isAppVisible = false
    /**
     * Set by the first scroll and never reset here, so once the user has scrolled, every later
     * incoming message smooth-scrolls the list back to position 0.
     */
    private var shouldAnchorFirstMessage = false

    companion object {
        val TAG: String = BaseChatHistoryFragment::class.java.simpleName
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun setTitle(title: String?)

    override fun isDrawerEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // MenuController.
        menuController = activity as MenuController
        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter exists only from here on, so every call that uses it depends on the view
        // having been created first.
        presenter = ChatHistoryPresenter(this, menuController)

        startChatBtn.setOnClickListener { startChatWithAdmin() }

        initRecycler()

        // Without a stored token no history is requested and the user is sent to sign-in instead.
        if (menuController.accountManager.isTokenExist())
            requestChatHistory()
        else
            navigationController.goLoginSignIn()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        adapter = ChatHistoryAdapter(menuController)

        recycler.run {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    shouldAnchorFirstMessage = true
                }
            })
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@BaseChatHistoryFragment.adapter
        }

        refreshLayout.run {
            setColorSchemeColors(menuController.brandColor)
            // The fragment itself is the refresh listener, so a pull runs onRefresh and reloads
            // the history.
            setOnRefreshListener(this@BaseChatHistoryFragment)
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    private fun requestChatHistory() {
        Timber.d("requestChatHistory")
        refreshLayout.isRefreshing = false
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d("onConversationsReceived")

        // onResume unregisters only the conversations already in the adapter, so conversations
        // that arrive afterwards are unregistered here if the screen is still visible. An empty
        // result shows the support container instead.
        if (!conversations.isEmpty()) {
            adapter.addAll(conversations)
            if (isAppVisible)
                unsubscribeFromAllChatNotifications()
        } else {
            placeholder.showSupportContainer()
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")
        refreshLayout.isRefreshing = false
        placeholder.showSupportContainer()
        // Throws a NullPointerException if the fragment is no longer attached when the error
        // arrives.
        context!!.showErrorToast(errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) recycler.smoothScrollToPosition(0)
    }

    private fun unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications")
        adapter.conversations.forEach {
            presenter.unregisterChat(it.id)
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications")
        adapter.conversations.forEach {
            presenter.registerChat(it.id)
        }
    }

    // Moves the conversation of the new message to the top, or adds a new conversation there
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) {
        // Example: with [A, B, C] and a message for C, C at index 2 gets the new lastMessage,
        // notifyItemChanged(2, event) sends the event as a payload, C is moved to the front to
        // give [C, A, B], and notifyItemMoved(2, 0) animates it.
        adapter.conversations.also { conversations ->
            val newMessage = event.chatMessage
            conversations.withIndex().firstOrNull {
                newMessage.conversationId == it.value.id
            }?.also {
                val conversationIndex = it.index
                val conversationModel = it.value
                conversationModel.lastMessage = newMessage
                adapter.notifyItemChanged(conversationIndex, event)
                conversations.removeAt(conversationIndex)
                conversations.add(0, conversationModel)
                adapter.notifyItemMoved(conversationIndex, 0)
                scrollToFirstMessageIfNeeded()
            } ?: run {
                // Read before the insert: if the list was empty, a full notifyDataSetChanged is
                // used instead of an insert at position 0.
                val shouldNotifyItemChangesOnly = conversations.isNotEmpty()
                fromMessage(newMessage).also { conversation ->
                    conversations.add(0, conversation)
                    if (isAppVisible)
                        // Treated like the conversations unregistered in onResume while the screen
                        // is visible.
                        presenter.unregisterChat(conversation.id)
                    if (shouldNotifyItemChangesOnly)
                        adapter.notifyItemInserted(0)
                    else
                        adapter.notifyDataSetChanged()
                }
                scrollToFirstMessageIfNeeded()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isAppVisible = true
        unsubscribeFromAllChatNotifications()
        // The configured chat menu title is used when it is neither null nor empty; otherwise the
        // fallback string resource is used.
        setTitle(menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.CHAT).takeIfNotNullNorEmpty() ?: title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isAppVisible = false
        // On leaving, every listed conversation is registered again, which reverses the unregister
        // calls made in onResume.
        subscribeToAllChatNotifications()
        refreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestChatHistory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for the two handled ids; any other item gives false.
        when (item.itemId) {
            R.id.menu_item_chat_with_admin -> startChatWithAdmin()
            R.id.menu_item_search_user -> navigationController.goChatSearch()
            else -> return false
        }
        return true
    }

    private fun startChatWithAdmin() {
        // Opens the first existing client-to-admin conversation in the list, or falls back to a
        // new admin chat room if none has been loaded.
        adapter.conversations.firstOrNull { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }?.let {
            navigationController.goExistedChatRoom(it)
        } ?: run {
            navigationController.goAdminChatRoom()
        }
    }
}
