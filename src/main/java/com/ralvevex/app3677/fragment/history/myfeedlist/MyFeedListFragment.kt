/*
 * Shows the signed-in user's own feed posts in a paginated list with swipe-to-refresh, and handles
 * feed actions posted on the EventBus. onAttach stores the host as a MenuController, and the
 * layout id, colors, item decoration and navigation all read from it, so it has to be set before
 * the view is built. onViewCreated registers for events, sets up the refresh layout and recycler,
 * then creates the presenter and asks for the first page. The presenter replies through the
 * contract's View callbacks, which clear the loading flags and pass pages to the adapter. Scroll
 * listeners ask for more pages only while isNeedToLoadMore returns true.
 */
package com.ralvevex.app3677.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.account.usermodel.fromUserProfile
import com.ralvevex.app3677.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app3677.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app3677.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app3677.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app3677.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.view.destroy
import com.ralvevex.app3677.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var feedAdapter: BaseFeedAdapter

    /**
     * Set after every request and cleared only by the success or error callback; together with
     * isLast it decides whether a scroll to the bottom loads another page.
     */
    private var isLoading = false
    private var isLast = false

    companion object {
        fun newInstance(): MyFeedListFragment {
            return MyFeedListFragment()
        }
    }

    /**
     * Reads menuController, so this works only after onAttach has run.
     */
    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyFeedListFragmentLayoutId()

    override fun getPresenter(): MyFeedListContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Unregistered in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        // Created after initRecyclerView so that feedAdapter is set before any callback uses it;
        // false asks for the first page rather than the next one.
        presenter = MyFeedListPresenter(this, menuController)
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            // Passes false, the same flag as the first load, so the reply is handled as a new
            // first page.
            getFeedPaginationInfo(false)
        }
        return refreshLayout
    }

    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        recycler.addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(recycler.context))
        val manager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = manager
        feedAdapter = ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        // Reports changes in the visible item window from the layout manager to the adapter as the
        // user scrolls.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(manager) { feedAdapter.notifyItemWindowChanged(it) })
        // This fragment is the listener's callback target, supplying isNeedToLoadMore and
        // loadMoreItems.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    override fun isNeedToLoadMore(): Boolean {
        // Once a reply has isLast true, bottom scrolls stop loading until a later successful reply
        // sets it back to false, for example after a refresh.
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        feedAdapter.releaseVideo()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // The presenter deletes only after the user confirms in the dialog; context!! throws if
        // the fragment is detached.
        showDeleteFeedConfirmationDialog(context!!, menuController) { presenter.requestFeedDelete(event.feed) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val navigationController = menuController.navigationController
        val conversation = event.userProfile.conversation
        // An existing conversation opens its chat room; without one, a new chat room is started
        // from the profile.
        if (conversation != null) {
            navigationController.goExistedChatRoom(conversation)
        } else {
            navigationController.goInitialChatRoom(event.userProfile.fromUserProfile())
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // The broadcast event carries no feed, and it is posted before the item is removed
        // locally.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // Clearing isLoading lets a later scroll retry; isLast is left as it was.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>,
                                                     isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Taken from every successful reply, including refreshes, so it always reflects the latest
        // page.
        isLast = modelList.isLast
        // A missing or empty first page hides the recycler
        modelList.data?.let {
            // A non-empty page shows the recycler and goes to the adapter with its pagination
            // flag. An empty or missing page hides the list only on a first load: an empty page 2
            // keeps the rows already shown, but an empty refresh hides them.
            if (it.isNotEmpty()) {
                recycler.setVisible(true)
                feedAdapter.updateFeeds(it, isPagination)
            } else if (!isPagination)
                recycler.setVisible(false)
        } ?: run { if (!isPagination) recycler.setVisible(false) }
    }
}
