/*
 * Supplies the Substance look of the news feed to code that works against AbstractFeedTemplate. It
 * builds the feed, new-post, edit-post and comments fragments, and one view class for each kind of
 * feed item. Each item view is created from the parent's Context and tagged with the shared id
 * R.id.feed_view. The video player style mixes the brand color from BaseContract with fixed grey
 * and scrubber resources. The remaining methods style the attachment remove button and build the
 * social options strip. No state is kept between calls.
 */
package com.ralvevex.app3677.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app3677.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app3677.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

/**
 * The generic attachment layout keeps new-post attachments looking the same as in other templates,
 * while the remove button is styled separately in initRemoveAttachmentButton.
 */
class SubstanceFeedTemplate : AbstractFeedTemplate() {

    /**
     * This is the generic attachment item layout, not a Substance-specific one.
     */
    @LayoutRes
    override val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    /**
     * The style takes the brand color from BaseContract plus fixed grey text and scrubber
     * resources; the !! turns a missing drawable into a NullPointerException here instead of later
     * in the player.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(
                baseContract.brandColor,
                ContextCompat.getColor(context, R.color.text_grey_500),
                ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        )
    }

    override fun createFeedFragment(): SubstanceNewsFeedFragment {
        return SubstanceNewsFeedFragment.newInstance()
    }

    override fun createNewPostFragment(): SubstanceNewPostFragment {
        // New and edited posts share one fragment class: null here means a new post, while
        // createEditPostFragment passes the existing FeedModel.
        return SubstanceNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment {
        return SubstanceNewPostFragment.newInstance(model)
    }

    /**
     * Each item-view factory gives its view the same id, R.id.feed_view, so a lookup by that id
     * finds the item view whatever its concrete type. Only the parent's Context is used; the view
     * is not attached to the parent here.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView {
        return SubstanceFeedTextOnlyView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView {
        return SubstanceFeedImageView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView {
        return SubstanceFeedVideoView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView {
        return SubstanceFeedMultipleView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView {
        return SubstanceFeedProductView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView {
        return SubstanceFeedUnavailableView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(model)
    }

    /**
     * The icon's current drawable is colorized black, so the image must already be set on
     * removeIcon; a drawable set later keeps its own color.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        removeIcon.drawable.colorizeDrawable(Color.BLACK)
    }

    /**
     * The returned view is SubstanceFeedVideoHostingView, and it gets the same feed_view id as the
     * other item views.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): SubstanceFeedVideoHostingView {
        return SubstanceFeedVideoHostingView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView {
        return SubstanceFeedBookingView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView {
        return SubstanceFeedEventView(parent.context).apply { id = R.id.feed_view }
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView {
        return SubstanceFeedCouponView(parent.context).apply { id = R.id.feed_view }
    }

    /**
     * Unlike the item views, the social options view is built straight from the given Context and
     * is given no id here.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return SubstanceFeedSocialOptionsView(context)
    }
}
