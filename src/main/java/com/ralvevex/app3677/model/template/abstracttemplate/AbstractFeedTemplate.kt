/*
 * Lists what a feed template must supply: fragments for the news feed, comments, and writing or
 * editing a post, one view per feed entry kind, a video player style, a social options view and
 * setup for the attachment-removal button. Callers choose one entry-view factory per kind, and
 * each returns a plain View.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3677.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3677.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app3677.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {

    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createCommentsFragment(feedModel: FeedModel): BaseCommentsFragment

    abstract fun createNewPostFragment(): BaseNewPostFragment

    /**
     * Returns the same fragment type as createNewPostFragment and differs only in taking a
     * FeedModel.
     */
    abstract fun createEditPostFragment(feedModel: FeedModel): BaseNewPostFragment

    abstract fun createFeedImageView(viewGroup: ViewGroup): View

    abstract fun createFeedVideoView(viewGroup: ViewGroup): View

    abstract fun createFeedYoutubeView(viewGroup: ViewGroup): View

    abstract fun createFeedTextOnlyView(viewGroup: ViewGroup): View

    abstract fun createFeedMultipleView(viewGroup: ViewGroup): View

    abstract fun createFeedProductView(viewGroup: ViewGroup): View

    abstract fun createFeedEventView(viewGroup: ViewGroup): View

    abstract fun createFeedCouponView(viewGroup: ViewGroup): View

    abstract fun createFeedBookingView(viewGroup: ViewGroup): View

    abstract fun createFeedUnavailableView(viewGroup: ViewGroup): View

    /**
     * Builds the player style from the screen's BaseContract and a Context.
     * AbstractGalleryTemplate has a matching createVideoViewStyle.
     */
    abstract fun getVideoViewStyle(contract: BaseContract, context: Context): PlayerViewStyle

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    /**
     * An abstract property rather than a function, so subclasses override it with a val or a
     * custom getter.
     */
    abstract val newPostAttachmentLayoutRes: Int

    /**
     * Returns nothing, so implementations set up the two given views in place.
     */
    abstract fun initRemoveAttachmentButton(removeAttachmentBtnLayout: FrameLayout, removeAttachmentBtnView: ImageView)
}
