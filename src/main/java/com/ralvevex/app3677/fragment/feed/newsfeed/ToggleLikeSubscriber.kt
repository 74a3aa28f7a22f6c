/*
 * Sends a like toggle for one feed item through FeedRepository and undoes the local like state if
 * the call fails. request stores the feed, adapter and error listener in fields and then passes
 * success and its own onError to the repository. onError reads those fields, so it relies on
 * request having run first, and it always acts on the values from the most recent request.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.ToggleFeedLikeModel

import kotlin.coroutines.CoroutineContext

import timber.log.Timber

class ToggleLikeSubscriber(
        private val feedRepository: FeedRepository
) {

    companion object {
        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }

    private lateinit var adapter: RecyclerView.Adapter<*>
    private lateinit var feed: FeedModel
    /**
     * The first argument is a string resource id and the second is a message, and either one may
     * be null.
     */
    private lateinit var onErrorListener: (Int?, String?) -> Unit

    fun request(
            coroutineContext: CoroutineContext,
            feed: FeedModel,
            adapter: RecyclerView.Adapter<*>,
            success: () -> Unit = {},
            onErrorListener: (Int?, String?) -> Unit
    ) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener

        // Only the feed id is sent, so the server-side toggle does not depend on the local isLiked
        // value.
        val toggleFeedLikeModel = ToggleFeedLikeModel(feed.id)
        feedRepository.toggleFeedLike(
                toggleFeedLikeModel,
                coroutineContext,
                success,
                ::onError
        )
    }

    fun onError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onError")
        // The listener is notified before the rollback, so it sees the feed in its pre-rollback
        // state.
        onErrorListener(errorId, errorMsg)

        // Roll back the like state after a failed request
        feed.isLiked = !feed.isLiked
        // The count follows the newly flipped flag: if isLiked goes from true to false, a count of
        // 5 becomes 4, and if it goes from false to true, 5 becomes 6.
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1
        // The whole adapter is refreshed because no item position is stored here.
        adapter.notifyDataSetChanged()
    }
}
