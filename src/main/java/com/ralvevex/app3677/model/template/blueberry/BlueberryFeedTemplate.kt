/*
 * Blueberry variant of the feed template, supplying the feed, new-post, edit-post and comments
 * fragments. It inflates a Blueberry layout for each kind of feed item under the given parent. It
 * also styles the video player, the attachment remove button and the social options view. Aside
 * from one fixed layout id, it holds no state.
 */
package com.ralvevex.app3677.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app3677.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app3677.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.inflate
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * This id is stored once in a backing field, unlike the item layouts, which are chosen on each
     * call.
     */
    @get:LayoutRes
    override val newPostAttachmentLayoutRes: Int = R.layout.item_post_attachment

    /**
     * The style is built on each call, taking the brand colour from baseContract and the grey text
     * colour and scrubber drawable from context resources. The !! throws a NullPointerException if
     * getDrawable returns null.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor, ContextCompat.getColor(context, R.color.text_grey_500),
                ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)
    }

    override fun createFeedFragment(): BlueberryNewsFeedFragment = BlueberryNewsFeedFragment.newInstance()

    /**
     * The same fragment serves new and edited posts: null here marks a new post, while
     * createEditPostFragment passes the existing FeedModel.
     */
    override fun createNewPostFragment(): BlueberryNewPostFragment = BlueberryNewPostFragment.newInstance(null)
    
    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment = BlueberryNewPostFragment.newInstance(model)
    
    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment = BlueberryCommentsFragment.newInstance(model)

    override fun createFeedTextOnlyView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_text_only_blueberry)

    override fun createFeedImageView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_image_blueberry)

    override fun createFeedVideoView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_video_blueberry)

    override fun createFeedMultipleView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_multiple_blueberry)

    override fun createFeedProductView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_product_blueberry)

    override fun createFeedUnavailableView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_unavailable_blueberry)

    /**
     * Youtube items use the video hosting layout, not the plain video layout above.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_video_hosting_blueberry)

    override fun createFeedBookingView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_booking_blueberry)

    override fun createFeedEventView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_event_blueberry)

    /**
     * Sets the button's background from a Blueberry drawable and tints whatever drawable the icon
     * currently shows to white.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun createFeedCouponView(parent: ViewGroup): View = parent.inflate(R.layout.item_feed_coupon_blueberry)

    /**
     * Returns a new BlueberryFeedSocialOptionsView on each call, built from the given context.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView =
            BlueberryFeedSocialOptionsView(context)
}
