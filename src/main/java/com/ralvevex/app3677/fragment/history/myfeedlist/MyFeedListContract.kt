package com.ralvevex.app3677.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.feed.FeedModel

interface MyFeedListContract {

    abstract class Presenter : BasePresenter() {

        /**
         * The same flag comes back in onFeedPaginationInfoResponseSuccess: true asks for the page
         * after the last post loaded, false for the first page.
         */
        abstract fun requestUserFeedList(isPagination: Boolean)

        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)

        abstract fun requestFeedDelete(feed: FeedModel)

        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)

        abstract fun onPause()
    }

    interface View : BasePaginationListView {

        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)

        fun onFeedDeleted(feed: FeedModel)

        /**
         * Either the error id or the message may be null.
         */
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
    }
}
