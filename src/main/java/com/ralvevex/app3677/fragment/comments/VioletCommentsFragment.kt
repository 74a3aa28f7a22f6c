/*
 * Shows the comments for one feed post or gallery item in the Violet style, supplying
 * BaseCommentsFragment with its adapter, layout, per-type feed view and title handling. Instances
 * come from two newInstance factories that store either a FeedModel or an AlbumFile in the
 * arguments. Once the base view setup has run, onViewCreated styles the toolbar and status bar and
 * tints the progress bar, postCommentView's drawable and the showMore text with the brand color.
 * It then adds a watcher that recolors that drawable as the input changes, puts dividers between
 * list rows, and fills the comment view from a FeedModel description if there is one.
 */
package com.ralvevex.app3677.fragment.comments

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app3677.recycler.adapter.comment.VioletCommentAdapter
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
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
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.listener.SimpleTextWatcher
import com.ralvevex.app3677.view.ExpandableTextView
import com.ralvevex.app3677.view.feed.BaseFeedView
import com.ralvevex.app3677.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app3677.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app3677.view.feed.violet.VioletFeedEventView
import com.ralvevex.app3677.view.feed.violet.VioletFeedImageView
import com.ralvevex.app3677.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app3677.view.feed.violet.VioletFeedProductView
import com.ralvevex.app3677.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app3677.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app3677.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app3677.view.feed.violet.VioletFeedVideoView

class VioletCommentsFragment : BaseCommentsFragment() {

    /**
     * Unlike a getter, this value is stored once when the fragment is constructed. The layout must
     * contain the statusBar and comment views looked up in onViewCreated.
     */
    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_comments_violet

    /**
     * Every call builds a new VioletCommentAdapter that is given the shared menuController.
     */
    override fun getCommentAdapter(): BaseCommentAdapter = VioletCommentAdapter(menuController)

    /**
     * Writes straight to the inherited toolbar, with no extra title view involved.
     */
    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the inherited toolbar and the statusBar view found in this fragment's layout.
        initEssentialStyleToolbarAndStatusBar(
                menuController,
                toolbar,
                requireView().findViewById(R.id.statusBar))
        // paintViews sets the starting brand tint. The watcher added next fires only on later text
        // changes, so without this call the post icon keeps its untinted color until the first
        // edit.
        paintViews()
        initTextChangeListener()
        // With VERTICAL orientation, the decoration draws a horizontal line between rows of the
        // vertical list.
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Null when the fragment was made from an AlbumFile, and in that case nothing is written
        // to the comment view.
        val feedModel = arguments?.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
        feedModel?.description?.let {
            requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
        }
    }

    /**
     * The watcher runs after every change to commentEditView, including programmatic ones. For
     * example, typing a first character makes s non-empty and the icon turns blueberry blue, and
     * deleting back to empty turns it to the brand color again.
     */
    private fun initTextChangeListener() {
        commentEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val drawable = postCommentView.drawable
                // An empty field shows the brand color, the same color paintViews applied at
                // start. Any text at all switches to the fixed blueberry_blue_color resource.
                val newColor = if (s.isEmpty()) menuController.brandColor else ContextCompat.getColor(requireContext(), R.color.blueberry_blue_color)
                colorizeDrawable(drawable, newColor)
            }
        })
    }

    /**
     * Reads brandColor once and applies it to all three themed elements. It is called only from
     * onViewCreated, before the text watcher exists.
     */
    private fun paintViews() {
        val brandColor = menuController.brandColor
        colorizeDrawable(progressBar.indeterminateDrawable, brandColor)
        colorizeDrawable(postCommentView.drawable, brandColor)
        showMore.setTextColor(brandColor)
    }

    /**
     * The code depends on whether an account exists, so one model can get a different view when
     * signed in or out. The two product types share a view, as do YouTube and Youku. Any other
     * code throws IllegalArgumentException.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Branches follow the feed type codes returned by FeedModel.type()
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            // Each branch builds a new Violet view on this fragment's context, and what
            // setMenuController returns is what is handed back as the BaseFeedView.
            TYPE_TEXT_ONLY -> VioletFeedTextOnlyView(requireContext()).setMenuController(menuController)
            TYPE_IMAGE -> VioletFeedImageView(requireContext()).setMenuController(menuController)
            TYPE_VIDEO -> VioletFeedVideoView(requireContext()).setMenuController(menuController)
            TYPE_MULTIPLE -> VioletFeedMultipleView(requireContext()).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> VioletFeedProductView(requireContext()).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> VioletFeedUnavailableView(requireContext()).setMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> VioletFeedVideoHostingView(requireContext()).setMenuController(menuController)
            TYPE_BOOKING -> VioletFeedBookingView(requireContext()).setMenuController(menuController)
            TYPE_EVENT -> VioletFeedEventView(requireContext()).setMenuController(menuController)
            TYPE_COUPON -> VioletFeedCouponView(requireContext()).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not supported")
        }
    }

    companion object {

        /**
         * Computed once when the companion object is initialised, from the runtime simple name of
         * this class.
         */
        val TAG: String = VioletCommentsFragment::class.java.simpleName

        /**
         * Of the two factories, only this one stores a FeedModel, so only fragments made here can
         * show a description in onViewCreated.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): VioletCommentsFragment {
            val result = VioletCommentsFragment()

            val arguments = Bundle()
            arguments.putParcelable(EXTRA_FEED_MODEL, feedModel)
            // Arguments set here survive recreation of the fragment by the framework, which
            // constructor parameters would not.
            result.arguments = arguments

            return result
        }

        /**
         * Stores the AlbumFile under EXTRA_GALLERY_ITEM and nothing under EXTRA_FEED_MODEL, so the
         * description step is skipped for these fragments.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): VioletCommentsFragment {
            val result = VioletCommentsFragment()

            val arguments = Bundle()
            arguments.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            result.arguments = arguments

            return result
        }
    }
}
