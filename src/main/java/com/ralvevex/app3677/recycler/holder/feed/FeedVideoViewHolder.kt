/*
 * Feed row for video posts, built on the like-animation holder. Playback is handed to a
 * VideoViewController wrapped around the feed_view. bind passes the model to the controller and
 * sets the expandable description. The player arrives separately through bindExoPlayer, which may
 * receive a null player.
 */
package com.ralvevex.app3677.recycler.holder.feed

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.view.ExpandableTextView
import com.ralvevex.app3677.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(
        root: View,
        likeAnimation : Animation,
        menuController: MenuController
) : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv: ExpandableTextView = feedView.findViewById(R.id.description)
    private val videoController = VideoViewController(menuController, root.findViewById<BaseFeedVideoView>(R.id.feed_view))

    init {
        // socialOptionsView is only set when the base holder added social options; otherwise the
        // safe call skips this step.
        feedView.socialOptionsView?.animatedLikeView = root.findViewById<ImageView>(R.id.animated_like)
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.text = model.description
        // restoreExpand is called after the new text is assigned on every bind.
        commentTv.restoreExpand()
    }

    /**
     * All three arguments are passed unchanged to the controller. A null exoPlayer is forwarded as
     * it is.
     */
    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playRequestListener: (Unit) -> Unit) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
