/*
 * Builds the blueberry-styled comments screen on top of the shared comments fragment. A factory
 * stores either a feed post or a gallery item in the arguments. After the base view setup,
 * onViewCreated styles the toolbar and status bar and paints the brand-colored controls. It also
 * hooks a watcher that recolors the send icon as the input changes, and shows the post description
 * when a feed post was passed. getBaseFeedView picks the header view class from the post's type
 * code and gives each view the menu controller.
 */
package com.ralvevex.app3677.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.adapter.comment.BlueberryCommentAdapter
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.model.feed.TYPE_BOOKING
import com.ralvevex.app3677.util.extension.model.feed.TYPE_COUPON
import com.ralvevex.app3677.util.extension.model.feed.TYPE_EVENT
import com.ralvevex.app3677.util.extension.model.feed.TYPE_IMAGE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_MULTIPLE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_PRODUCT_IMAGE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_PRODUCT_VIDEO
import com.ralvevex.app3677.util.extension.model.feed.TYPE_POST_UNAVAILABLE
import com.ralvevex.app3677.util.extension.model.feed.TYPE_TEXT_ONLY
import com.ralvevex.app3677.util.extension.model.feed.TYPE_VIDEO
import com.ralvevex.app3677.util.extension.model.feed.TYPE_YOUKU
import com.ralvevex.app3677.util.extension.model.feed.TYPE_YOUTUBE
import com.ralvevex.app3677.util.extension.model.feed.type
import com.ralvevex.app3677.util.listener.SimpleTextWatcher
import com.ralvevex.app3677.view.ExpandableTextView
import com.ralvevex.app3677.view.feed.BaseFeedView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedBookingView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedCouponView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedEventView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedImageView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedMultipleView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedProductView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedTextOnlyView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedUnavailableView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedVideoHostingView
import com.ralvevex.app3677.view.feed.blueberry.BlueberryFeedVideoView

import kotlin.jvm.JvmStatic

class BlueberryCommentsFragment: BaseCommentsFragment(){

    companion object {
        val TAG: String = BlueberryCommentsFragment::class.java.simpleName

        /**
         * Entry point for a feed post; onViewCreated reads only this key back, to show the
         * description.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                val args = Bundle()
                args.putParcelable(EXTRA_FEED_MODEL, feedModel)
                arguments = args
            }
        }

        /**
         * Entry point for a gallery item; this class reads nothing back from EXTRA_GALLERY_ITEM,
         * so no description is shown for it here.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): BlueberryCommentsFragment {
            return BlueberryCommentsFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
                arguments = bundle
            }
        }
    }

    override val layoutRes = R.layout.fragment_comments_blueberry

    /**
     * Builds a new adapter wired to the menu controller on every call.
     */
    override fun getCommentAdapter() = BlueberryCommentAdapter(menuController)

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first. The toolbar, progressBar, postCommentView, commentEditView
        // and showMore used below are not declared in this class and come from the base class.
        super.onViewCreated(view, savedInstanceState)
        val statusBar = view.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        paintViews()
        initTextChangeListener()
        // Only a FeedModel argument with a non-null description fills the comment text. A gallery
        // item, or a post without a description, leaves the text as the layout set it.
        arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)?.let { bundleFeedModel ->
            bundleFeedModel.description?.let { view.findViewById<ExpandableTextView>(R.id.comment).setText(it) }
        }
    }

    private fun initTextChangeListener() {
        // Empty input tints the send icon with the brand color, and any text tints it with the
        // blueberry_blue_color resource. For example, typing one letter turns the icon blue and
        // deleting it restores the brand color. context!! throws if the fragment is detached when
        // the text changes.
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val color = if (s.isEmpty()) menuController.brandColor
                else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
                postCommentView.drawable.colorizeDrawable(color)
            }
        })
    }

    /**
     * The watcher fires only on changes, so this call sets the initial empty-input color on the
     * send icon, as well as on the spinner and the show-more label.
     */
    private fun paintViews() {
        val brandColor = menuController.brandColor
        progressBar.indeterminateDrawable.colorizeDrawable(brandColor)
        postCommentView.drawable.colorizeDrawable(brandColor)
        showMore.setTextColor(brandColor)
    }

    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // The type code is computed from the post together with whether an account exists, and
        // that code alone selects the view.
        val feedCategoryId = feedModel.type(menuController.accountManager.isAccountExist())
        // The two product types share the product view, and YouTube and Youku share the
        // video-hosting view; any other code throws IllegalArgumentException.
        return when(feedCategoryId) {
            // Each branch needs an attached fragment, since context!! throws otherwise, and
            // returns the view that setMenuController hands back.
            TYPE_TEXT_ONLY -> BlueberryFeedTextOnlyView(context!!).setMenuController(menuController)
            TYPE_IMAGE -> BlueberryFeedImageView(context!!).setMenuController(menuController)
            TYPE_VIDEO -> BlueberryFeedVideoView(context!!).setMenuController(menuController)
            TYPE_MULTIPLE -> BlueberryFeedMultipleView(context!!).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE,
            TYPE_PRODUCT_VIDEO
            -> BlueberryFeedProductView(context!!).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> BlueberryFeedUnavailableView(context!!).setMenuController(menuController)
            TYPE_YOUTUBE,
            TYPE_YOUKU
                -> BlueberryFeedVideoHostingView(context!!).setMenuController(menuController)
            TYPE_BOOKING -> BlueberryFeedBookingView(context!!).setMenuController(menuController)
            TYPE_EVENT -> BlueberryFeedEventView(context!!).setMenuController(menuController)
            TYPE_COUPON -> BlueberryFeedCouponView(context!!).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }
}
