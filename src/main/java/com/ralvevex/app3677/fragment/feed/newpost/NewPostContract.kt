/*
 * Declares the contract between the new-post presenter and its view. The presenter fetches Open
 * Graph previews for text, uploads attachments, and posts new feeds or edits existing ones. The
 * view receives each outcome through success and error callbacks.
 */
package com.ralvevex.app3677.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.NewFeedModel
import com.ralvevex.app3677.model.file.UploadedFileModel
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app3677.view.feed.BaseNewPostOgView

interface NewPostContract {

    abstract class Presenter() : BasePresenter() {

        abstract fun executeOgiRequest(text: String)
        abstract fun cancelUpload()
        abstract fun upload(attachment: AttachmentModel)
        abstract fun setOgiExists(exists: Boolean)
        abstract fun postFeed(feed: NewFeedModel)
        abstract fun editFeed(feed: EditFeedModel)
    }

    /**
     * Besides its own callbacks, any view must handle drawer options, attachment delete and crop
     * clicks and request callbacks. It also acts as a TextWatcher for typed text.
     */
    interface View : OnDrawerOptionEnabled, PostAttachmentAdapter.OnAttachmentDeleteClickedListener, MakeRequestCallback, TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {

        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
        fun onUploadSuccess(uploadedFile: UploadedFileModel)
        fun onFeedPostSuccess()
        fun onFeedEditSuccess()
        /**
         * Both error callbacks take a nullable id and message, so either one may be absent.
         */
        fun onUploadError(errorId: Int?, errorMsg: String?)
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)
        fun getOgView(): BaseNewPostOgView
    }
}
