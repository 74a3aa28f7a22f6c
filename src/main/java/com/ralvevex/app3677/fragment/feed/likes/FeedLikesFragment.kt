/*
 * Shows who liked one feed item in a list that can be refreshed. newInstance stores the feed id in
 * the arguments, and onAttach takes the menu controller from the host. onViewCreated then builds
 * the presenter, the list and the refresh control before it asks for the likes. The first load and
 * each pull-to-refresh call requestLikesList with the same id. The success and error callbacks
 * both stop the refresh spinner and switch the placeholder to its text.
 */
package com.ralvevex.app3677.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.feed.LikeModel
import com.ralvevex.app3677.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.PlaceholderView
import com.ralvevex.app3677.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: FeedLikesContract.Presenter
    private lateinit var likeRecyclerAdapter: LikerAdapter

    val statusBar: View by view(R.id.status_bar)
    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler_view)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Stays zero until onViewCreated reads it from the arguments, and onRefresh reuses it.
     */
    private var feedId: Int = 0

    companion object {
        val TAG: String = FeedLikesFragment::class.java.simpleName
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        fun newInstance(feedId: Int) : FeedLikesFragment {
            return FeedLikesFragment().apply {
                arguments = Bundle().apply {
                    putInt(FEED_ID_EXTRA, feedId)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // It is taken here because onAttach runs first, and onViewCreated needs it for the
        // presenter, the toolbar styling and the brand color.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // The presenter is built for each view, so getPresenter throws on the lateinit field if it
        // is called before this line has run.
        presenter = FeedLikesPresenter(this, menuController)
        // The literal key matches FEED_ID_EXTRA. A fragment built without newInstance has null
        // arguments and fails here, while a missing key reads as 0.
        feedId = arguments!!.getInt("FEED_ID_EXTRA")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
        likeRecyclerAdapter = LikerAdapter(menuController)
        recycler.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = likeRecyclerAdapter
        }
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@FeedLikesFragment)
        }

        // This is the first load, and its outcome arrives through onLikesListRequestSuccess or
        // onLikesListRequestError.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        // Clears a spinner left running by a refresh whose callback has not come back yet.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Pull-to-refresh repeats the same request for the stored feedId.
     */
    override fun onRefresh() {
        Timber.tag(TAG).v("onRefresh")
        presenter.requestLikesList(feedId)
    }

    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.tag(TAG).v("onLikesListRequestSuccess")
        // Stops the spinner whether the load came from onViewCreated or from a pull-to-refresh.
        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // context!! requires the fragment to still be attached when the error arrives. errorId and
        // errorMsg may each be null, and both are passed on to showErrorToast.
        context!!.showErrorToast(errorId, errorMsg)
    }

}
