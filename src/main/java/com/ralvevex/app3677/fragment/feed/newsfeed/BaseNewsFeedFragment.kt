/*
 * Shows the news feed page by page and reacts to the actions that posts announce on the EventBus.
 * View creation builds the presenter, registers for events, wires the recycler with a video-window
 * listener and a bottom listener, and asks for the first page. isLoading and isLast gate further
 * requests. The small progress bar shown for later pages is hidden after a delay through
 * hideHandler and hideRunnable. On each resume the presenter is asked for posts, edits, comment
 * counters and owner changes stored by other screens, and applies them through the update
 * callbacks. Video playback follows the lifecycle: paused on pause, released when the view is
 * destroyed.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.db.model.feed.RCommentCounterModel
import com.ralvevex.app3677.db.model.feed.REditOwnerModel
import com.ralvevex.app3677.fragment.BasePaginationListFragment
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app3677.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.FeedModelMock
import com.ralvevex.app3677.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app3677.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app3677.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app3677.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app3677.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The news feed: posts page by page (the next page starts after the last post loaded), pull to
 * refresh, and the like, share, edit, delete and report actions that the posts post on the
 * EventBus. Posts created or edited and counters changed on other screens are taken over on resume.
 * Subclasses supply the layout (with swipe_refresh, recycler, pb_loading and a main_toolbar
 * Toolbar), the menu, the title and the spacing between posts.
 */
abstract class BaseNewsFeedFragment : BaseFragment(), BaseNewsFeedContract.View,
        RecyclerBottomScrolledListener.BottomScrolledListener {

    companion object {
        val TAG: String = BaseNewsFeedFragment::class.java.simpleName
    }

    /**
     * Cast from the host in onAttach, so the host activity must implement MenuController.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var presenter: BaseNewsFeedContract.Presenter
    /**
     * Created in initRecyclerView, and used from onPause and onDestroyView onward, so those must
     * run after the view was created.
     */
    private lateinit var feedAdapter: BaseFeedAdapter

    protected val toolbar: Toolbar by view(R.id.main_toolbar)
    protected val recycler: RecyclerView by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val pbLoading: ProgressBar by view(R.id.pb_loading)

    /**
     * Null until the first hideLoading, and replaced on each later call.
     */
    private var hideHandler: Handler? = null

    /**
     * The view check lets a delayed run that comes after the view was destroyed do nothing instead
     * of touching a view that is gone.
     */
    private val hideRunnable = Runnable { view?.let { pbLoading.setVisible(false) } }

    /**
     * isLoading blocks a second page request while one is on its way; isLast stops paging once the
     * server has reported the last page.
     */
    private var isLoading = false
    private var isLast = false

    @get:LayoutRes
    protected abstract val layoutResId: Int

    @get:MenuRes
    protected abstract val menuResource: Int

    protected abstract fun setToolbarTitle(title: String)

    protected abstract fun itemDecoration(): RecyclerView.ItemDecoration

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = BaseNewsFeedPresenter(this, menuController)
        // Registered with the view and unregistered in onDestroyView. EventBus throws on a second
        // registration, so the two must stay paired.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        refreshLayout.isRefreshing = true
        requestFeedPaginationInfo(false)
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = manager
        // Spacing comes from the subclass.
        recycler.addItemDecoration(itemDecoration())
        feedAdapter = FeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        // Lets the adapter know which posts are on screen after each scroll, so one video plays.
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(manager) { feedAdapter.notifyItemWindowChanged(it) })
        // Reaching the bottom calls onScrolled, which decides whether to load the next page.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
    }

    private fun requestFeedPaginationInfo(isPagination: Boolean) {
        // Cleared by the answer, so a page is never asked for twice.
        isLoading = true
        presenter.requestFeedPaginationInfo(isPagination)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Falls back to the NEWS_FEED string when the server title is null or empty.
        setToolbarTitle(presenter.serverScreenTitle().takeIfNotNullNorEmpty() ?: getString(R.string.NEWS_FEED))
        // Changes made on the new-post, comments and profile screens; each is handed over once.
        presenter.tryGetIncomingPost()
        presenter.tryGetEditFeed()
        presenter.tryGetCommentsCounter()
        presenter.tryGetEditedOwnerModel()
        presenter.getStoredFeedModel()
        // Runs after the stored feed model has been read.
        presenter.clearLikeStorage()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.isRefreshing = false
        presenter.onPause()
        // Stops playback while the screen is hidden; releaseVideo in onDestroyView frees the
        // player itself.
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        feedAdapter.releaseVideo()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and results are forwarded, so the presenter matches the request it
        // made.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // isPagination false asks for the first page again.
        requestFeedPaginationInfo(false)
    }

    /**
     * Paging stops once the server reports the last page, and waits while a page is loading.
     */
    override fun onScrolled() {
        // An empty list has no last post to continue from, so scrolling then requests nothing.
        if (!isLast && !isLoading && !feedAdapter.isFeedListEmpty()) {
            // Cancels a pending hide from the previous page, so the bar shown now is not hidden by
            // it.
            hideHandler?.removeCallbacks(hideRunnable)
            pbLoading.setVisible(true)
            requestFeedPaginationInfo(true)
        }
    }

    override fun hideLoading() {
        // Nothing to hide when only the refresh spinner was shown, as for a first page.
        if (!pbLoading.isVisible) {
            return
        }
        hideHandler?.removeCallbacks(hideRunnable)
        // Keeping the Handler lets a later onScrolled or hideLoading cancel this delayed hide.
        hideHandler = Handler().apply {
            postDelayed(hideRunnable, BasePaginationListFragment.PROGRESS_LOADING_DISMISS_DELAY)
        }
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess, isPagination $isPagination")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Overwritten by every answer, so a refresh whose first page is not last lets paging
        // resume.
        isLast = response.isLast
        // isPagination is passed on so the adapter can tell a first page from a further one.
        feedAdapter.updateFeeds(response.data, isPagination)
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onFeedListRequestError")
        refreshLayout.isRefreshing = false
        // Clearing isLoading lets the next scroll retry the request.
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
        // The whole list is redrawn after the counter changes.
        feedAdapter.notifyDataSetChanged()
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        Timber.d("likeRequestSuccess ${feed.id}")
        feedAdapter.updateFeed(feed)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted ${feed.id}")
        feedAdapter.onFeedDeleted(feed)
    }

    override fun addNewFeed(feed: FeedModel) {
        Timber.d("addNewFeed ${feed.id}")
        feedAdapter.addNewFeed(feed)
        // A new post is shown at the top of the list, so the list scrolls there.
        recycler.scrollToPosition(0)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
        // The whole list is redrawn, since the owner may appear on several posts.
        feedAdapter.notifyDataSetChanged()
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        // The adapter is handed over so the presenter can update the post's like state.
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
        // The delete request is sent only if the user confirms the dialog.
        showDeleteFeedConfirmationDialog(context!!, menuController) { presenter.requestFeedDelete(event.feed) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        // Only the post id is passed to the report screen.
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeletedReceived(event: FeedDeletedEvent) {
        Timber.d("onFeedDeletedReceived")
        // After a deletion the feed is reloaded from its first page.
        requestFeedPaginationInfo(false)
    }
}
