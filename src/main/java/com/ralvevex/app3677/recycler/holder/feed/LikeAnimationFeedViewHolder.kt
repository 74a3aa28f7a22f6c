/*
 * Feed view holder that, once at construction, hands the given like animation to the feed view
 * inherited from FeedViewHolder.
 */
package com.ralvevex.app3677.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import com.ralvevex.app3677.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View, likeAnimation: Animation,
                              menuController: MenuController)
    : FeedViewHolder(root, menuController) {

    init {
        feedView.withLikeAnimation(likeAnimation)
    }
}
