/*
 * Shows a list of album files as a horizontally swiping pager, with like, comment and share
 * controls for the page on screen. onViewCreated takes the items and start page from the
 * arguments, or from a page the presenter saved earlier, then builds a snapping RecyclerView and
 * fills the counters. A scroll listener keeps lastVisiblePosition up to date, and every action and
 * counter reads the current item from it. Likes are flipped in the model before the server request
 * and flipped back on error, or on stop while the reply is still pending. The enter transition is
 * held until the adapter signals, and zooming is off until a fixed delay has passed.
 */
package com.ralvevex.app3677.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.gallery.AlbumFileType
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.tool.ShareMessageBuilder
import com.ralvevex.app3677.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app3677.util.ScrollLinearLayoutManager
import com.ralvevex.app3677.util.ShareHelper
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.optionalView
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.initActionBar
import com.ralvevex.app3677.util.preventMultipleClick
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.view.TouchImageView
import java.io.Serializable
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * Subclasses supply the layout, which must contain the likeLayout, commentsLayout, shareLayout,
 * recycler, likesCount, commentsCount, likeButton and animatedLike views, because they are looked
 * up and used without null checks.
 */
abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    companion object {

        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"
        /**
         * Key under which the presenter stores the page between view recreations; it is not a
         * Bundle argument.
         */
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"
        /**
         * Milliseconds to wait before zooming is enabled. It is an estimate and is not tied to the
         * real end of the transition.
         */
        private const val ESTIMATED_TRANSITION_DURATION = 1_000L

        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int) : Bundle {
            return Bundle().apply {
                putSerializable(ITEMS_EXTRA, items as Serializable)
                putInt(POSITION_EXTRA, pos)
            }
        }
    }

    /**
     * Null when the subclass layout has no toolbar; every use goes through a safe call.
     */
    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    private lateinit var adapter : GalleryPagerAdapter
    private lateinit var items : List<AlbumFile>
    private lateinit var layoutManager: ScrollLinearLayoutManager
    private lateinit var presenter : GalleryPagerContract.Presenter
    private lateinit var likeAnimation: Animation
    /**
     * Index into items of the page on screen. Like, comment, share and the counters all treat it
     * as the current item.
     */
    private var lastVisiblePosition = 0
    private var shareHelper: ShareHelper? = null
    /**
     * True from a like click until the presenter reports success or error; onStop uses it to undo
     * a toggle that was never confirmed.
     */
    private var likeToggleReceiving = false
    /**
     * Holds the item that was toggled, so a revert changes that item even if the user has swiped
     * to another page meanwhile.
     */
    private var likeToggleItem: AlbumFile? = null
    protected lateinit var menuController: MenuController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController. It is read from onViewCreated onward,
        // so it has to be set here.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // The transition stays paused until the adapter calls the callback passed in
        // initRecyclerView, so the shared image is loaded before the animation runs.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val hideLikesAndComments = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        view.findViewById<LinearLayout>(R.id.likeLayout).setVisible(!hideLikesAndComments)
        view.findViewById<LinearLayout>(R.id.commentsLayout).setVisible(!hideLikesAndComments)

        setListeners()

        context?.let {
            view.findViewById<ImageView>(R.id.commentsButton)
                    .setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable()))
        }

        // A template without a share string leaves the label empty.
        val shareString = menuController.galleryTemplate.getShareString()?.let { resources.getString(it) }
        view.findViewById<TextView>(R.id.shareText).text = shareString
        initActionBar()

        presenter = GalleryPagerPresenter(this, menuController)
        // This is an unchecked cast of whatever createArguments stored.
        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>

        // -1 means no page was saved, so the position passed in the arguments is used
        lastVisiblePosition = presenter.getCurrentPage(INTERNAL_POSITION_EXTRA).let {
            // The arguments position is used only when the presenter has no saved page, for
            // example on the first view of this fragment instance.
            if (it == -1) {
                arguments?.getInt(POSITION_EXTRA)!!
            } else {
                presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!!
            }
        }

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // The recycler must exist before the transition handlers run, because both find the shared
        // image through layoutManager.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)

        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saving here lets a recreated view, for example after returning from the back stack,
        // reopen the same page.
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the page on detach makes a new fragment instance start from its arguments
        // position, not from a stale page.
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    @LayoutRes
    protected abstract fun getLayoutId() : Int

    private fun handleTransitionStart(lastVisiblePosition: Int) {
        setEnterSharedElementCallback(object: SharedElementCallback() {
            override fun onMapSharedElements(names: List<String>, sharedElements: Map<String, View>) {
                // Zooming is turned off while the shared element is mapped so the animated image
                // keeps its plain scale. This throws if that page is not laid out.
                getSharedElement(lastVisiblePosition).disableZooming()
            }
        })
    }

    private fun handleTransitionEnd(lastVisiblePosition: Int) {
        // Try to enable zooming after the approximate transition finish time
        view?.postDelayed({
            // Skipped if the fragment is no longer resumed when the delay ends, so a view that has
            // been left is not touched.
            if (isResumed) {
                getSharedElement(lastVisiblePosition).enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    private fun getSharedElement(position: Int): TouchImageView {
        // Finds the TouchImageView inside the laid-out page at lastVisiblePosition; the !! throws
        // if that page is not attached.
        return layoutManager.findViewByPosition(lastVisiblePosition)?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    open fun initActionBar() {
        toolbar?.let { initActionBar(menuController, it) }
    }

    private fun setListeners() {
        view!!.findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
            Timber.d("onLikeClicked")
            view?.preventMultipleClick()
            // The item must be stored before toggleLike so that toggleLike and any later revert
            // act on it.
            likeToggleItem = currentItem()
            // The toggle is applied to the model and UI before the request is sent. A failed
            // request calls toggleLike again, and a second flip restores the old state.
            toggleLike()
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        }

        view!!.findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener {
            Timber.d("onCommentsClicked")
            view?.preventMultipleClick()
            menuController.navigationController.goComments(currentItem())
        }

        view!!.findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
            Timber.d("onShareClicked")
            view?.preventMultipleClick()
            // The share count is incremented as soon as the button is pressed, before the share
            // itself succeeds or fails.
            presenter.requestIncrementAmountOfShares(currentItem().id)
            val msgBuilder = ShareMessageBuilder.createShareGalleryMessage(it.context, menuController.appConfigStorage.appSettings.shareConfig.app)
            val file = items[lastVisiblePosition]
            // Any type other than IMAGE or VIDEO is shared as an image.
            val type = when (file.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            // The helper is kept in a field so onRequestPermissionsResult and onPause can reach it
            // while the share runs.
            shareHelper = ShareHelper(this, msgBuilder, ServerAttachment(fileName = file.fileName, type = type),
                    menuController.fileRepository, menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        val recycler = view!!.findViewById<RecyclerView>(R.id.recycler)
        recycler.setHasFixedSize(true)
        // layoutManager is assigned only when a context exists; without one, the next line throws
        // because the lateinit is unset.
        context?.let {
            layoutManager = ScrollLinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
        }
        recycler.layoutManager = layoutManager
        adapter = GalleryPagerAdapter(menuController,
                { value -> layoutManager.isScrollEnabled = !value },
                { startPostponedEnterTransition() }
        )
        adapter.addAll(items)
        recycler.adapter = adapter
        // Snapping makes a fling stop on exactly one page, so the first completely visible item is
        // the page the user sees.
        PagerSnapHelper().attachToRecyclerView(recycler)
        recycler.scrollToPosition(position)
        recycler.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val idle = newState == RecyclerView.SCROLL_STATE_IDLE

                // Acts only when scrolling has stopped on a new valid page. Example: a swipe from
                // page 2 to 3 rebinds page 2, shows the counters for items[3], then sets
                // lastVisiblePosition to 3.
                if (idle && currentPosition != lastVisiblePosition && currentPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(currentPosition)
                    lastVisiblePosition = currentPosition
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // The permission result goes to the pending share once, and then the helper is dropped.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        toolbar?.title = ""
        // Refreshes the counters on every resume, so changes made to the item while this screen
        // was hidden are shown.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // If the fragment stops while a like request is pending, the optimistic toggle is undone
        // and the pending flag is cleared.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        // position must be a valid index into items; anything else throws
        // IndexOutOfBoundsException.
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        val likesCount = menuController.galleryTemplate.getLikeString()?.let {
            // The count is passed both as the plural quantity and as the format argument. With no
            // template string, the raw number is shown, so 3 likes displays "3".
            resources.getQuantityString(it, item.amountOfLikes, item.amountOfLikes)
        }
        likesCount.also { view!!.findViewById<TextView>(R.id.likesCount).text = it ?: item.amountOfLikes.toString() }
        view!!.findViewById<ImageView>(R.id.likeButton)
                .setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsCount = menuController.galleryTemplate.getCommentsString()?.let {
            resources.getQuantityString(it, item.amountOfComments, item.amountOfComments)
        }
        commentsCount.also { view!!.findViewById<TextView>(R.id.commentsCount).text = it ?: item.amountOfComments.toString() }
    }

    private fun toggleLike() {
        // Falls back to the current page only if no like has been clicked yet. The counters are
        // redrawn for the page on screen, not necessarily for the toggled item.
        presenter.updateLikesInModel(likeToggleItem ?: currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem() = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        likeToggleReceiving = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
        // Flips the like back to undo the optimistic change made on click.
        toggleLike()
    }

    override fun startLikeAnimation() {
        // The overlay is shown for the length of the animation and hidden again in onAnimationEnd.
        view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.VISIBLE
        likeAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view!!.findViewById<ImageView>(R.id.animatedLike).visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        view!!.findViewById<ImageView>(R.id.animatedLike).startAnimation(likeAnimation)
    }

    override fun isDrawerEnabled() = false
}
