/*
 * Fetches a feed's likes through the feed repository held by the menu controller and passes the
 * outcome on to the view.
 */
package com.ralvevex.app3677.fragment.feed.likes

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View,
                         menuController: MenuController) : FeedLikesContract.Presenter() {

    private val requestManager: FeedRepository = menuController.feedRepository

    companion object {
        private val TAG: String = FeedLikesPresenter::class.java.simpleName
    }

    override fun requestLikesList(feedId: Int) {
        Timber.tag(TAG).v("requestLikesList $feedId")
        // The request runs with the coroutineContext in scope here. Both lambdas hand results
        // straight to the view, and errors keep the repository's id and message as they are.
        requestManager.getFeedLikes(feedId,
                coroutineContext,
                { view.onLikesListRequestSuccess(it) },
                { errorId, errorMsg -> view.onLikesListRequestError(errorId, errorMsg) })
    }

}
