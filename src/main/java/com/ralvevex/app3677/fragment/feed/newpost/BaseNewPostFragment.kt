/*
 * Runs a screen for writing a new feed post or editing an existing one: the text, up to four image
 * or video attachments, and an Open Graph preview. When the arguments hold a FeedModel,
 * EditPostOperation is chosen; otherwise NewPostOperation is used. Pickers and image crop results
 * append local attachments to the shared attachments list that PostAttachmentAdapter displays.
 * makeRequest uploads local attachments one at a time through the presenter, and each
 * onUploadSuccess starts the next upload; when none is left, the list becomes ServerAttachments
 * and the operation sends its model. onCreateView must fill attachments before onViewCreated
 * builds the presenter, reads the arguments and creates the adapter, in that order.
 */
package com.ralvevex.app3677.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.ImageCropActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.NewFeedModel
import com.ralvevex.app3677.model.file.FeedAttachment
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.UploadedFileModel
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app3677.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app3677.util.AdjustKeyboardUtil
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.showKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.picker.PickerOpenerHelper
import com.ralvevex.app3677.util.picker.ResourceUriListener
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    companion object {
        val TAG: String = BaseNewPostFragment::class.java.simpleName

        /**
         * Argument key; when a FeedModel is stored under it, initViewsFromArgs switches to edit
         * mode for that post.
         */
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        /**
         * Bundle key used to save the attachment list in onSaveInstanceState and to read it back
         * in onCreateView.
         */
        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
        /**
         * Checked only in onAttachOptionClicked. With 4 or more items, no picker opens;
         * addLocalAttachment itself never checks the limit.
         */
        private const val ATTACHMENT_LIMIT = 4
        /**
         * Request code for ImageCropActivity. onActivityResult handles it before anything is
         * passed to the picker helper.
         */
        private const val REQUEST_IMAGE_CROP = 10

        /**
         * Takes the fragment as a parameter because the companion has no instance. Each Uri the
         * picker delivers is wrapped with the given type and added as a local attachment.
         */
        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType) = ResourceUriListener {
            Timber.tag(TAG).v("attachmentType $attachmentType received $it")
            fragment.addLocalAttachment(AttachmentModel(it, attachmentType))
        }
    }

    /**
     * Appends and redraws the whole adapter. Used by picker listeners and by the crop flow.
     */
    fun addLocalAttachment(attachment: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * The list object is given to PostAttachmentAdapter in initRecycler, and every change here is
     * followed by notifyDataSetChanged. Holds both local items (not yet or already uploaded) and
     * server items from an edited post.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>
    protected lateinit var menuController: MenuController
    /**
     * Assigned once in initViewsFromArgs. It collects the text, attachments and Open Graph data,
     * then sends the matching request.
     */
    private lateinit var operationBehavior: FeedOperationBehavior
    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>
    /**
     * Registers one image and one video listener, both ending in addLocalAttachment. Its state
     * goes through onSaveInstanceState and onActivityCreated so a pending pick survives
     * recreation.
     */
    private val pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(this@BaseNewPostFragment, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this@BaseNewPostFragment, ServerAttachmentType.VIDEO))
    /**
     * The edited post's attachments; stays null in new-post mode. onAttachmentDeleteClicked
     * removes deleted items from it too.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null
    /**
     * The local attachment most recently passed to presenter.upload. The upload callbacks write
     * their result into it.
     */
    private var uploadingAttachment: AttachmentModel? = null
    /**
     * True when saved state held the list, even an empty one, so edit mode does not replace the
     * user's changes with the server list.
     */
    private var attachmentsRestored = false

    internal lateinit var presenter: NewPostContract.Presenter

    /**
     * Inflated in onCreateView; must contain every view id bound by the delegates below.
     */
    internal abstract val layoutRes: Int
    /**
     * Empty by default. Called with the current text on each edit and with an existing non-empty
     * description in edit mode.
     */
    protected open fun initSendImageColor(desc: String) {}
    internal abstract fun setToolbarTitle(title: String)
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * These delegates resolve views by id, so they can be read only after onCreateView returns a
     * view.
     */
    val toolbar: Toolbar by view(this, R.id.toolbar)
    val contentRoot: ConstraintLayout by view(this, R.id.contentRoot)
    val userImage: CircleImageView by view(this, R.id.userImage)
    private val commentView: EditText by view(this, R.id.commentText)
    val sendImage: ImageView by view(this, R.id.sendImage)
    val attachmentsRecycler: RecyclerView by view(this, R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(this, R.id.ogContainer)
    private val takePhoto: View by view(this, R.id.takePhoto)
    private val pickPhotos: View by view(this, R.id.pickPhotos)
    private val takeVideo: View by view(this, R.id.takeVideo)
    private val pickVideos: View by view(this, R.id.pickVideos)

    /**
     * Built in onViewCreated for each view, because activity and view only exist after the view is
     * created. First use is in onStart.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")

        attachments = savedInstanceState?.getParcelableArrayList<FeedAttachment>(PARAM_ATTACHMENTS)
                ?: ArrayList()
        // Uses containsKey instead of a null check, so a saved empty list still counts as
        // restored.
        attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true

        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // Needs the fragment to be attached, because of activity!!.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)

        // Must come before initViewsFromArgs, which calls presenter.setOgiExists when the edited
        // post has Open Graph data.
        presenter = NewPostPresenter(this@BaseNewPostFragment, menuController)

        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        // In edit mode a non-empty server attachment list fills the list, unless it was restored
        // from saved state in onCreateView.
        arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)?.also {
            operationBehavior = EditPostOperation(it.id)
            commentView.setText(it.description)

            // Copied into a mutable list so later deletions can remove items from it.
            serverAttachments = it.attachments?.toMutableList()

            serverAttachments?.let {
                // Example: a post has 2 attachments, the user deletes one, then the screen
                // rotates. The restored list of 1 is kept and not overwritten by the 2 from the
                // server.
                if (it.isNotEmpty() && !attachmentsRestored) {
                    attachments.clear()
                    attachments.addAll(it.map { FeedAttachment.newServerAttachmentInstance(it) })
                }
            }

            // setText above runs before setListeners registers the TextWatcher, so
            // afterTextChanged never fires for the initial text; the send icon color is set here
            // directly.
            it.description?.let {
                if (it.isNotEmpty()) {
                    initSendImageColor(it)
                }
            }

            // The stored preview is shown through setupOgView, which also puts it into the edit
            // request. The presenter is told a preview already exists.
            it.openGraph?.let {
                setupOgView(getOgView(), it)
                presenter.setOgiExists(true)
            }
        } ?: run {
            // New-post mode starts with focus and the keyboard on the comment field.
            operationBehavior = NewPostOperation()
            commentView.requestFocus()
            commentView.showKeyboard()
        }
    }

    private fun initUserImage() {
        val account = menuController.accountManager.restoreAccount()
        // A null account, a null image name or an empty image name all lead to the local
        // placeholder; only a non-empty name is downloaded.
        account?.imageName?.let {
            if (it.isNotEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(userImage, it, R.drawable.image_placeholder)
            } else {
                userImage.setImageResource(R.drawable.placeholder_user_image)
            }
        } ?: run {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        // All four attach buttons share one handler, which chooses the picker by view id.
        arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos).forEach { it.setOnClickListener { onAttachOptionClicked(it) } }

        // The fragment is its own TextWatcher; see afterTextChanged.
        commentView.addTextChangedListener(this)
        sendImage.setOnClickListener {
            // Trimmed, so text made only of whitespace counts as empty and shows the hint toast.
            // Otherwise the message goes to UserDataPopupHelper with this fragment.
            val feedMessage = commentView.text.toString().trim()
            if (feedMessage.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(feedMessage, menuController, fragmentManager!!, this)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(view: View) {
        // Example: 4 attachments already present, so a toast names the limit and no picker opens.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            val text = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT)
            showToast(context!!, text, ToastType.INFO)
            return
        }

        when (view.id) {
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The keyboard adjustment is active only while the fragment is started; onStop disables
        // it.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()

        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))

        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves local and server items together, which is what lets onCreateView restore them.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)

        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Picker state is restored here, separately from the attachment list restored in
        // onCreateView.
        savedInstanceState?.let { pickerOpenerHelper.restoreState(it) }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // The title comes from the chosen operation, either NEW_POST or EDIT_POST.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        activity?.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Timber.tag(TAG).v("onRequestPermissionsResult")
        // Forwards results so the picker helper can go on with the picker that asked for the
        // permission.
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.tag(TAG).v("onActivityResult")
        // Only a successful crop is handled here. A cancelled crop with this code falls through to
        // the picker helper.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun getImageCropResult(data: Intent) {
        // The first local attachment whose Uri matches the original is deleted through
        // onAttachmentDeleteClicked, which also cancels its upload if one is running. The cropped
        // image is then appended, so the count stays the same but the item moves to the end. With
        // no match, the cropped image is only added.
        val result = ImageCropActivity.getResult(data)
        val croppedImage = Uri.parse(result.croppedImage)
        val originalImage = Uri.parse(result.originalImage)
        Observable.just(attachments)
                .flatMap { attachments -> Observable.from(attachments) }
                .takeFirst { it.localAttachment?.fileUri == originalImage }
                .subscribe { attachment -> onAttachmentDeleteClicked(attachment) }
        addAttachment(croppedImage, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    override fun makeRequest(feedMessage: String) {
        // The text is stored first and editing is locked until an error callback re-enables it.
        operationBehavior.setText(feedMessage)
        disableCommentEdit()
        if (attachments.isNotEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Called once from makeRequest and again from each onUploadSuccess, so uploads run one after
     * another. Example: 3 local items lead to 3 presenter.upload calls, then one request. Server
     * items are never uploaded.
     */
    private fun uploadAttachments() {
        nextAttachmentToUpload()?.let {
            uploadingAttachment = it
            // Redraws only if the item was not already marked as uploading.
            if (!it.isUploading) {
                it.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(it)
        } ?: run {
            // Reached only when attachments is not empty. If it is empty, setAttachments is never
            // called and the model keeps the value it was built with.
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Keeps the list order, so the server gets the attachments in the order the user sees.
     */
    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> = ArrayList(attachments.map { createAttachmentForServer(it) })

    /**
     * A local item is converted from its upload result. Any other item must carry a server
     * attachment, or the !! throws.
     */
    private fun createAttachmentForServer(feedAttachment: FeedAttachment): ServerAttachment = feedAttachment.localAttachment?.let {
        fromLocalAttachment(it)
    } ?: feedAttachment.serverAttachment!!

    /**
     * Fields, including type, are copied only when uploadedFile is set. Without it, an empty
     * ServerAttachment is returned.
     */
    private fun fromLocalAttachment(attachment: AttachmentModel): ServerAttachment {
        val serverAttachment = ServerAttachment()
        attachment.uploadedFile?.let {
            serverAttachment.fileName = it.fileName
            serverAttachment.thumbnail = it.thumbnail
            serverAttachment.displayName = it.displayName
            serverAttachment.type = attachment.type
        }
        return serverAttachment
    }

    /**
     * Returns the first local item that reports no uploaded file. Server items give null, and null
     * == false is false, so they are skipped.
     */
    private fun nextAttachmentToUpload() = attachments
            .find { it.localAttachment?.isUploadedFileExists == false }
            ?.localAttachment

    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        // Removing focusability, not only clickability, keeps the keyboard from editing the text
        // while a request runs.
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        // Only a new post asks the navigation controller to try the rating dialog; the edit
        // success below does not.
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        // Re-enabling lets the user press send again. Items that already hold an uploaded file are
        // not chosen again by nextAttachmentToUpload.
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")

        // Stores the result in the item being uploaded, so the next nextAttachmentToUpload call
        // skips it before the chain continues.
        uploadingAttachment?.let {
            it.uploadedFile = uploadedFile
            it.isUploading = false
        }

        attachmentAdapter.notifyDataSetChanged()

        uploadAttachments()
    }

    /**
     * The chain stops here and uploadAttachments is not called again. Pressing send again starts
     * from the first item still missing an uploaded file.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()

        uploadingAttachment?.let {
            it.isUploading = false
        }

        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        attachment.localAttachment?.let {
            // Deleting the item being uploaded cancels that upload and unlocks the editor.
            if (it.isUploading) {
                enableCommentEdit()
                presenter.cancelUpload()
            }
        }

        // Keeps serverAttachments in step with the visible list when a server item is deleted.
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the preview in the pending request. Dismissing it clears that data, removes the view
     * and tells the presenter no preview exists.
     */
    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        // The crop result comes back in onActivityResult under REQUEST_IMAGE_CROP and replaces
        // this item.
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    override fun afterTextChanged(editable: Editable) {
        // Each edit passes the full text both to the send icon color hook and to the presenter's
        // Open Graph lookup.
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Builds a NewFeedModel across the setter calls and sends it with presenter.postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {

        private val newFeedModel: NewFeedModel = NewFeedModel()

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }

        override fun screenTitleId(): Int = R.string.NEW_POST
    }

    /**
     * Keeps the edited post's id in an EditFeedModel and sends it with presenter.editFeed.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {

        private val editFeedModel: EditFeedModel = EditFeedModel()

        init {
            editFeedModel.id = feedId
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }

        override fun screenTitleId(): Int = R.string.EDIT_POST
    }

    /**
     * The fragment calls setText, then setAttachments if there are attachments, then makeRequest;
     * setOpenGraphData may be called at any time before sending.
     */
    interface FeedOperationBehavior {
        fun setText(text: String)
        fun setAttachments(attachments: List<ServerAttachment>)
        fun setOpenGraphData(openGraph: OpenGraph?)
        fun screenTitleId(): Int
        fun makeRequest(presenter: NewPostContract.Presenter)
    }

}
