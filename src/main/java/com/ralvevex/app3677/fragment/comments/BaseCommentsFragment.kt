/*
 * Base fragment that shows and manages the comments of one item, either a feed post or a gallery
 * file, chosen by which parcelable argument it was given. onViewCreated builds a header card and
 * the matching presenter, loads the first page, and wires the send, save and show-more controls.
 * Requests go out through the presenter, and their results come back through the
 * CommentsContract.View callbacks below. Edit mode lives in editingCommentId, which changes both
 * which send button is shown and whether sending posts or edits. The fragment registers with
 * EventBus in onViewCreated and unregisters in onDestroyView; subclasses supply the layout, header
 * view, adapter and toolbar title.
 */
package com.ralvevex.app3677.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app3677.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app3677.recycler.holder.feed.VideoViewController
import com.ralvevex.app3677.util.AdjustKeyboardUtil
import com.ralvevex.app3677.util.AnimatedLikeViewProvider
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.getActivity
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.showKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.view.CommentGalleryView
import com.ralvevex.app3677.view.CommentSocialOptionsView
import com.ralvevex.app3677.view.feed.BaseFeedVideoView
import com.ralvevex.app3677.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    /**
     * Non-null means the next send edits this comment instead of posting a new one. It is set by
     * onCommentEditReceived and cleared on edit success or on a request error. As a plain field it
     * outlives the view, so it is reapplied to each new adapter in onViewCreated and onStart.
     */
    private var editingCommentId: Int? = null
    /**
     * Created only when the header is a BaseFeedVideoView; onDestroyView releases it and sets it
     * back to null.
     */
    private var videoPlayer: SimpleExoPlayer? = null
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)

    /**
     * Holds the last successful page response and is reset to null when a load fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null
    protected val recycler by view<RecyclerView>(R.id.recycler_comments)
    protected val showMore by view<TextView>(R.id.show_more)
    protected val commentEditView by view<EditText>(R.id.commentText)
    protected val postCommentView by view<ImageView>(R.id.post_comment)
    private val viewFlipper by view<ViewFlipper>(R.id.post_comment_view_flipper)
    protected val progressBar by view<ProgressBar>(R.id.post_comment_progress)
    protected val cardContainer by view<ViewGroup>(R.id.main_card_container)

    private val saveButton by view<TextView>(R.id.save)
    private val scrollView by view<NestedScrollView>(R.id.nested_scroll_view)

    /**
     * Assigned only inside the arguments block of onViewCreated, so the fragment must be created
     * with arguments holding one of the two extras before the first load uses it.
     */
    private lateinit var likableViewModel: LikableAndSharableViewModel
    protected lateinit var presenter: CommentsContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    private val socialOptionsView by view<CommentSocialOptionsView>(R.id.extra_social_options)

    protected lateinit var menuController: MenuController

    private val toolbarTitle by lazy { getString(R.string.COMMENTS) }

    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    /**
     * Taken from the host activity here so it is ready before onViewCreated hands it to the
     * presenters and the gallery header.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    /**
     * Inflates the subclass layout without attaching it; the view delegates above look up their
     * ids in this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutRes, container, false)

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        EventBus.getDefault().register(this)

        // A feed model is checked first, so if both extras are present the feed branch wins, and
        // with neither present this throws. The chosen branch decides both the presenter type and
        // the header view.
        arguments?.let {
            val feedModel = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            val galleryItem = it.getParcelable<AlbumFile>(EXTRA_GALLERY_ITEM)
            val v = when {
                feedModel != null -> {
                    presenter = FeedCommentsPresenter(this, menuController)
                    getBaseFeedView(feedModel).apply {
                        bindModel(feedModel)
                        // The social options row gets an animated like view only when the feed
                        // header provides one.
                        if (this is AnimatedLikeViewProvider) this@BaseCommentsFragment.socialOptionsView.animatedLikeView = getAnimatedLikeView()

                        if (this is BaseFeedVideoView) initVideo(this, feedModel)
                    }
                }
                galleryItem != null -> {
                    presenter = GalleryCommentsPresenter(this, menuController)
                    CommentGalleryView(context!!).apply {
                        menuController = this@BaseCommentsFragment.menuController
                        bindModel(galleryItem)
                        socialOptionsView.animatedLikeView = animatedLikeView
                    }
                }
                else -> throw IllegalArgumentException("Comments object not supported")
            }
            // Index 0 places the header before any children the layout already puts in the
            // container.
            cardContainer.addView(v, 0)

            likableViewModel = LikableAndSharableViewModel(feedModel, galleryItem, presenter, this)
        }

        // The recycler and the refresh layout must be set up before the first load, because the
        // success and error callbacks use the adapter and the refresh layout. The null cursor with
        // isPagination false makes the result replace the list.
        initRecyclerView()
        initSwipeRefresh()
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)

        editingCommentId?.let { adapter.updateEditingComment(it) }
        setListeners()

        socialOptionsView.bindEntity(likableViewModel)
    }

    private fun initVideo(videoView: BaseFeedVideoView, feedModel: FeedModel) {
        // The player is created paused (playWhenReady false). The user agent is built from the
        // application's name.
        val player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        videoPlayer = player
        player.playWhenReady = false

        val dataSrcFactory = DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context!!.applicationInfo.name))

        VideoViewController(menuController, videoView).apply {
            setModel(feedModel)
            setExoPlayer(player, dataSrcFactory, { throw IllegalStateException("Shouldn't be possible to click button") })
        }
    }

    /**
     * Both the post icon and the save button call createOnEditFeed; editingCommentId, not which
     * button was pressed, decides whether that posts or edits. Show more passes the adapter's last
     * comment id as the cursor with isPagination true, so the result is appended.
     */
    fun setListeners() {
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }

        showMore.setOnClickListener {
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.getLastCommentId(), null, true)
        }
    }

    protected lateinit var adapter: BaseCommentAdapter

    private fun initRecyclerView() = recycler.apply {
        setHasFixedSize(true)
        // With reverseLayout, adapter position 0 is drawn at the bottom of the list.
        val layoutManager = LinearLayoutManager(this.getActivity()).apply { reverseLayout = true }
        setLayoutManager(layoutManager)
        // The field is assigned before setAdapter because later callbacks and listeners read this
        // field.
        this@BaseCommentsFragment.adapter = getCommentAdapter()
        setAdapter(this@BaseCommentsFragment.adapter)
    }

    private fun initSwipeRefresh(): SwipeRefreshLayout = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the refresh listener, which leads to onRefresh below.
        setOnRefreshListener(this@BaseCommentsFragment)
    }

    override fun onStart() {
        super.onStart()
        // enable and disable are paired with onStop. The util is built in onViewCreated, after the
        // activity and view exist.
        adjustKeyboardUtil.enable()
        // Restores the edit highlight after a restart, matching the same step in onViewCreated.
        editingCommentId?.let { adapter.updateEditingComment(it) }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    /**
     * This and showPostButton keep exactly one of the two send controls visible.
     */
    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running refresh spinner so it does not stay stuck when the fragment returns.
        refreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }

        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Reports the adapter's item count at teardown, which is what has been loaded so far.
        presenter.saveCommentCount(likableViewModel.id, adapter.itemCount)
        videoPlayer?.release()
        videoPlayer = null
        EventBus.getDefault().unregister(this)
    }

    private fun createOnEditFeed() {
        // Whitespace-only input trims to empty and only shows an info toast; no request is sent.
        val text = commentEditView.text.toString().trim()

        if (text.isNotEmpty()) makePostRequest(text)
        else context!!.showToast(R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
    }

    private fun makePostRequest(comment: String) {
        // Advances the flipper before the request. onCommentPostSuccess, onCommentEditSuccess and
        // onCommentRequestError step it back with showPrevious.
        viewFlipper.showNext()
        // When editingCommentId is null, the elvis branch posts a new comment on the current
        // entity instead.
        editingCommentId?.let { presenter.editComment(it, comment) }
                ?: presenter.postComment(likableViewModel.id, comment)
    }

    /**
     * Reloads from the start, like the first load, so the response replaces the list.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true

        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    /**
     * Only forwards the delete to the presenter; the list changes in onCommentDeleteSuccess once
     * the presenter reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()
        val comment = event.comment
        editingCommentId = comment.id
        adapter.updateEditingComment(editingCommentId!!)
        commentEditView.setText(comment.text)
        commentEditView.requestFocus()
        commentEditView.setSelection(commentEditView.text.length)
        commentEditView.showKeyboard()
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>,
                                                        isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // When response.isLast is true, the show-more control is hidden.
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        // Null or empty data leaves the list as it is, even on a refresh. A non-empty page is
        // appended when isPagination is true and replaces the list otherwise; for example, 10
        // comments from show more are added after the current ones.
        response.data?.let {
            if (!it.isEmpty()) {
                if (isPagination) adapter.addLast(it)
                else adapter.updateList(it)
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    /**
     * Stops the spinner and shows the error, but keeps whatever comments are already listed.
     */
    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        context!!.showErrorToast(errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)
        activity?.hideKeyboard()
        // Scrolls the outer scroll view to its bottom after the new comment has been added with
        // addFirst.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        // Updates the text in place by id, then leaves edit mode and restores the post button.
        adapter.edit(editComment.id, editComment.text)
        editingCommentId = null
        showPostButton()
        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        context!!.showToast(R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    /**
     * Shared failure path for post, edit and delete requests. It steps the flipper back, drops
     * edit mode, clears the adapter highlight and restores the post button; the typed text stays
     * in the field.
     */
    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        context!!.showErrorToast(errorId, errorMsg)
        viewFlipper.showPrevious()
        editingCommentId = null
        adapter.updateEditingComment(null)
        showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Layout inflated in onCreateView; it must contain every id looked up by the view delegates
     * above.
     */
    @get:LayoutRes
    abstract val layoutRes: Int
    /**
     * Called only in the feed branch of onViewCreated. If the returned view is a
     * BaseFeedVideoView, it also gets an ExoPlayer.
     */
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView

    abstract fun getCommentAdapter(): BaseCommentAdapter

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = false

    /**
     * The two extras are the argument keys that onViewCreated reads, and subclasses use them to
     * build the fragment's arguments.
     */
    companion object {
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
        val TAG: String = BaseCommentsFragment::class.java.simpleName
    }
}
