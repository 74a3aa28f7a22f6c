/*
 * Turns feed items into RecyclerView view types, views and holders for BaseFeedAdapter. It reads
 * the adapter's own feedItems list by position and computes each item's feed type using the
 * account flag from menuController.accountManager. It then maps that feed type to a private view
 * type. onCreateViewHolder asks the template for a matching view and picks the holder class, so
 * only the video type yields a FeedVideoViewHolder that can receive the shared player. Unknown
 * feed or view types throw instead of falling back.
 */
package com.ralvevex.app3677.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app3677.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app3677.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app3677.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app3677.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app3677.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app3677.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app3677.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app3677.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app3677.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app3677.util.extension.model.feed.TYPE_YOUTUBE
import com.ralvevex.app3677.util.extension.model.feed.type

internal class FeedItemViewManager(
        private val feedItems: List<FeedModel>,
        private val menuController: MenuController,
        private val template: AbstractFeedTemplate,
        private val likeAnimation: Animation) {
    /**
     * Used by the adapter's window scan. It is true only for TYPE_VIDEO, so product-video, YouTube
     * and Youku rows never receive the shared player.
     */
    fun isPlayableVideo(position: Int) =
            feedItems[position].type(menuController.accountManager.isAccountExist) == TYPE_VIDEO

    /**
     * Example: a TYPE_VIDEO item yields VIEW_TYPE_VIDEO (3). createView turns that into the
     * template's video view, and createViewHolder turns it into a FeedVideoViewHolder.
     */
    fun getItemViewType(position: Int): Int {
        val itemType = feedItems[position]
        // Maps the feed type to the view type
        return when (itemType.type(menuController.accountManager.isAccountExist)) {
            TYPE_TEXT_ONLY -> VIEW_TYPE_TEXT_ONLY
            TYPE_IMAGE -> VIEW_TYPE_IMAGE
            TYPE_VIDEO -> VIEW_TYPE_VIDEO
            TYPE_MULTIPLE -> VIEW_TYPE_MULTIPLE
            TYPE_PRODUCT_IMAGE -> VIEW_TYPE_PRODUCT_IMAGE
            TYPE_PRODUCT_VIDEO -> VIEW_TYPE_PRODUCT_VIDEO
            TYPE_POST_UNAVAILABLE -> VIEW_TYPE_UNAVAILABLE
            TYPE_YOUTUBE -> VIEW_TYPE_YOUTUBE
            TYPE_BOOKING -> VIEW_TYPE_BOOKING
            TYPE_EVENT -> VIEW_TYPE_EVENT
            TYPE_COUPON -> VIEW_TYPE_COUPON
            TYPE_YOUKU -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for $itemType")
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val view = createView(viewType, parent)
        return createViewHolder(viewType, view)
    }

    /**
     * Several view types share a view: both product types use the product view, and Youku uses the
     * YouTube view. The holder chosen afterwards still depends on the exact view type.
     */
    private fun createView(viewType: Int, parent: ViewGroup): View {
        return when (viewType) {
            VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(parent)
            VIEW_TYPE_IMAGE -> template.createFeedImageView(parent)
            VIEW_TYPE_VIDEO -> template.createFeedVideoView(parent)
            VIEW_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
            VIEW_TYPE_PRODUCT_IMAGE, VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductView(parent)
            VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
            VIEW_TYPE_YOUKU, VIEW_TYPE_YOUTUBE -> template.createFeedYoutubeView(parent)
            VIEW_TYPE_EVENT -> template.createFeedEventView(parent)
            VIEW_TYPE_BOOKING -> template.createFeedBookingView(parent)
            VIEW_TYPE_COUPON -> template.createFeedCouponView(parent)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    /**
     * There is no error branch here because createView has already rejected unknown types. Image
     * rows get the like animation, video rows get the player-capable holder, unavailable rows pass
     * false, and every other type uses the plain holder.
     */
    private fun createViewHolder(viewType: Int, view: View): FeedViewHolder = when (viewType) {
        VIEW_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_UNAVAILABLE -> FeedViewHolder(view, menuController, false)
        else -> FeedViewHolder(view, menuController)
    }

    /**
     * Private ids returned from getItemViewType. Each must stay distinct, and only this class
     * interprets them.
     */
    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }
}
