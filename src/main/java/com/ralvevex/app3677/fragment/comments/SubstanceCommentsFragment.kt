/*
 * Shows the comments for one feed post or gallery item in the Substance style. It does this by
 * supplying BaseCommentsFragment with Substance-specific parts: a comment adapter, a feed view
 * chosen per post type, a toolbar title setter and a layout. Callers create it through one of two
 * newInstance factories, which put either a FeedModel or an AlbumFile into the arguments bundle
 * under separate keys. After the base onViewCreated has run, the toolbar helper is wired to the
 * SubstanceToolbarLayout, and a FeedModel description, when present, fills the comment text view.
 * The adapter and every feed view receive the same menuController.
 */
package com.ralvevex.app3677.fragment.comments

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app3677.recycler.adapter.comment.SubstanceCommentAdapter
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
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.ExpandableTextView
import com.ralvevex.app3677.view.feed.BaseFeedView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app3677.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceCommentsFragment : BaseCommentsFragment() {

    /**
     * Every call builds a new SubstanceCommentAdapter.
     */
    override fun getCommentAdapter(): BaseCommentAdapter = SubstanceCommentAdapter(menuController)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper gets the menuController, the SubstanceToolbarLayout found in this fragment's
        // view, and the inherited toolbar, in that order.
        initSubstanceToolbar(
                menuController,
                view.findViewById(R.id.substanceToolbar),
                toolbar)

        // Only a fragment built with the FeedModel factory carries this key. For one built from an
        // AlbumFile, feedModel is null and the description step is skipped, as it is when the
        // description itself is null.
        val feedModel = arguments?.getParcelable<FeedModel?>(EXTRA_FEED_MODEL)
        feedModel?.description?.let {
            // The view passed to onViewCreated is already the fragment's view at this point, so
            // requireView() returns it rather than throwing.
            requireView().findViewById<ExpandableTextView>(R.id.comment).setText(it)
        }
    }

    /**
     * The title goes to the SubstanceToolbarLayout, not the inherited toolbar. requireView()
     * throws IllegalStateException if this is called while the fragment has no view.
     */
    override fun setToolbarTitle(title: String) {
        requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    /**
     * The code depends on whether an account exists, so one model can get a different view when
     * signed in or out. The two product types share a view, as do YouTube and Youku. Any other
     * code throws IllegalArgumentException.
     */
    override fun getBaseFeedView(feedModel: FeedModel): BaseFeedView {
        // Branches follow the feed type codes returned by FeedModel.type()
        return when (feedModel.type(menuController.accountManager.isAccountExist())) {
            // Each branch builds a new view on this fragment's context, and what setMenuController
            // returns is what is handed back as the BaseFeedView.
            TYPE_TEXT_ONLY -> SubstanceFeedTextOnlyView(requireContext()).setMenuController(menuController)
            TYPE_IMAGE -> SubstanceFeedImageView(requireContext()).setMenuController(menuController)
            TYPE_VIDEO -> SubstanceFeedVideoView(requireContext()).setMenuController(menuController)
            TYPE_MULTIPLE -> SubstanceFeedMultipleView(requireContext()).setMenuController(menuController)
            TYPE_PRODUCT_IMAGE, TYPE_PRODUCT_VIDEO -> SubstanceFeedProductView(requireContext()).setMenuController(menuController)
            TYPE_POST_UNAVAILABLE -> SubstanceFeedUnavailableView(requireContext()).setMenuController(menuController)
            TYPE_YOUTUBE, TYPE_YOUKU -> SubstanceFeedVideoHostingView(requireContext()).setMenuController(menuController)
            TYPE_BOOKING -> SubstanceFeedBookingView(requireContext()).setMenuController(menuController)
            TYPE_EVENT -> SubstanceFeedEventView(requireContext()).setMenuController(menuController)
            TYPE_COUPON -> SubstanceFeedCouponView(requireContext()).setMenuController(menuController)
            else -> throw IllegalArgumentException("Feed type is not support")
        }
    }

    /**
     * Because this is a getter, the resource id is read on each access. The layout must contain
     * the substanceToolbar and comment views looked up above.
     */
    override val layoutRes: Int
        get() = R.layout.fragment_comments_substance

    companion object {

        /**
         * Of the two factories, only this one makes onViewCreated show a description.
         */
        @JvmStatic
        fun newInstance(feedModel: FeedModel): SubstanceCommentsFragment {
            val result = SubstanceCommentsFragment()

            val arguments = Bundle()
            arguments.putParcelable(EXTRA_FEED_MODEL, feedModel)
            // The arguments are set on the new instance before it is returned. The framework keeps
            // this bundle when it recreates the fragment, which constructor parameters would not
            // survive.
            result.arguments = arguments

            return result
        }

        /**
         * Stores the AlbumFile under EXTRA_GALLERY_ITEM and no FeedModel, so the description step
         * in onViewCreated finds nothing to show.
         */
        @JvmStatic
        fun newInstance(galleryItem: AlbumFile): SubstanceCommentsFragment {
            val result = SubstanceCommentsFragment()

            val arguments = Bundle()
            arguments.putParcelable(EXTRA_GALLERY_ITEM, galleryItem)
            result.arguments = arguments

            return result
        }
    }
}
