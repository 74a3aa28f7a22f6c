/*
 * Declares the presenter–view contract for a news feed screen. The abstract Presenter takes
 * requests from the screen, such as loading or paginating the feed, toggling likes, deleting and
 * sharing posts, handling permission results and pausing. The View gets the outcomes back through
 * callbacks. View also extends the pagination-list, drawer-option and swipe-refresh listener
 * interfaces, so one implementation covers all of those roles.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.db.model.feed.RCommentCounterModel
import com.ralvevex.app3677.db.model.feed.REditOwnerModel
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.FeedModelMock

interface BaseNewsFeedContract {

    /**
     * Extends BasePresenter, so an implementation must also satisfy whatever that base class
     * requires.
     */
    abstract class Presenter : BasePresenter() {

        abstract fun tryGetIncomingPost()

        abstract fun tryGetEditFeed()

        abstract fun tryGetCommentsCounter()

        abstract fun tryGetEditedOwnerModel()

        abstract fun clearLikeStorage()

        abstract fun canUserPostFeed() : Boolean

        abstract fun getStoredFeedModel()

        /**
         * The same isPagination flag comes back in View.onFeedPaginationInfoResponseSuccess, so
         * the view can tell a loaded next page from a fresh load.
         */
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)

        /**
         * Takes the list adapter along with the post, so the implementation has the adapter that
         * is showing that post.
         */
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)

        abstract fun requestFeedDelete(feed: FeedModel)

        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)

        /**
         * Takes only the request code and the grant results, not the permission names.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun onPause()

        abstract fun serverScreenTitle(): String
    }

    /**
     * Only receives results; every request goes through the Presenter.
     */
    interface View : BasePaginationListView, OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        /**
         * Both errorId and errorMsg are nullable, so an implementation must cope with either, or
         * both, being missing.
         */
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)

        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)

        fun showErrorMessage(errorId: Int?, errorMsg: String?)

        /**
         * Takes a FeedModelMock, whereas likeRequestSuccess takes a FeedModel.
         */
        fun updateLikeCounter(feed: FeedModelMock)

        fun likeRequestSuccess(feed: FeedModel)

        fun onFeedDeleted(feed: FeedModel)

        fun addNewFeed(feed: FeedModel)

        fun editFeed(editFeedModel: EditFeedModel)

        /**
         * Gets database-layer REditOwnerModel and RCommentCounterModel objects, matching the
         * Presenter's tryGetEditedOwnerModel and tryGetCommentsCounter.
         */
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)

        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
    }
}
