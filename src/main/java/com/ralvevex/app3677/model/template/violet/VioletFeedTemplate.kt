/*
 * Gives the violet versions of the feed screen pieces: fragment factories for the feed, new-post,
 * edit-post and comments screens, one view factory per post kind, the social-options bar and the
 * video player style. Every post view factory builds its view from the parent's context and gives
 * it the shared id R.id.feed_view before returning it. The parent is used only for its context, so
 * the view is not added to it here. The remove-attachment hook does nothing, and the player style
 * is tinted from the brand color held by BaseContract.
 */
package com.ralvevex.app3677.model.template.violet

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.VioletCommentsFragment
import com.ralvevex.app3677.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app3677.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3677.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app3677.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app3677.view.feed.violet.VioletFeedEventView
import com.ralvevex.app3677.view.feed.violet.VioletFeedImageView
import com.ralvevex.app3677.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app3677.view.feed.violet.VioletFeedProductView
import com.ralvevex.app3677.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app3677.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app3677.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app3677.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app3677.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

class VioletFeedTemplate : AbstractFeedTemplate() {

    /**
     * Layout id for an attachment preview on the new-post screen; the annotation lets lint check
     * that only layout ids are assigned.
     */
    @LayoutRes
    override val newPostAttachmentLayoutRes = R.layout.item_post_attachment_violet

    override fun createFeedFragment() = VioletNewsFeedFragment.newInstance()
    /**
     * Passing null gives VioletNewPostFragment no post to start from; createEditPostFragment below
     * uses the same factory with an existing FeedModel.
     */
    override fun createNewPostFragment() = VioletNewPostFragment.newInstance(null)
    override fun createEditPostFragment(model: FeedModel) = VioletNewPostFragment.newInstance(model)
    /**
     * The comments fragment receives the whole FeedModel, the same type the edit screen receives.
     */
    override fun createCommentsFragment(model: FeedModel) = VioletCommentsFragment.newInstance(model)

    /**
     * All post views share R.id.feed_view, so code that looks a child up by that id finds the post
     * view whatever its kind.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): VioletFeedTextOnlyView {
        val violetFeedTextView = VioletFeedTextOnlyView(parent.context)
        violetFeedTextView.id = R.id.feed_view
        return violetFeedTextView
    }

    override fun createFeedImageView(parent: ViewGroup): VioletFeedImageView {
        val view = VioletFeedImageView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    override fun createFeedVideoView(parent: ViewGroup): VioletFeedVideoView {
        val violetFeedVideoView = VioletFeedVideoView(parent.context)
        violetFeedVideoView.id = R.id.feed_view
        return violetFeedVideoView
    }

    override fun createFeedMultipleView(parent: ViewGroup): VioletFeedMultipleView {
        val view = VioletFeedMultipleView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    override fun createFeedProductView(parent: ViewGroup): VioletFeedProductView {
        val view = VioletFeedProductView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView {
        val view = VioletFeedUnavailableView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    override fun createFeedYoutubeView(parent: ViewGroup): VioletFeedVideoHostingView {
        val view = VioletFeedVideoHostingView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    override fun createFeedBookingView(parent: ViewGroup): VioletFeedBookingView {
        val view = VioletFeedBookingView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    override fun createFeedEventView(parent: ViewGroup): VioletFeedEventView {
        val violetFeedSaleView = VioletFeedEventView(parent.context)
        violetFeedSaleView.id = R.id.feed_view
        return violetFeedSaleView
    }

    override fun createFeedCouponView(parent: ViewGroup): VioletFeedCouponView {
        val view = VioletFeedCouponView(parent.context)
        view.id = R.id.feed_view
        return view
    }

    /**
     * Unlike the post views, the social options bar takes a Context directly and keeps its default
     * id.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return VioletFeedSocialOptionsView(context)
    }

    /**
     * Because the body is empty, the button and icon keep whatever look their layout already gives
     * them.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        // Nothing to customize for this template.
    }

    /**
     * The first two PlayerViewStyle arguments are the same brand color. The !! makes a scrubber
     * drawable that cannot be loaded fail here with a NullPointerException instead of reaching
     * PlayerViewStyle.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor, baseContract.brandColor,
            ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)
    }

}
