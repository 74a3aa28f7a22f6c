/*
 * Forwards comment, like and share actions for gallery album files to GalleryRepository and
 * reports each outcome back to the CommentsContract.View. Every repository call receives the
 * inherited coroutineContext plus a success callback and an error callback, both of which call
 * into the view. The repository is read from BaseContract once, at construction. Feed-specific
 * hooks are left empty here, so this presenter keeps no local state besides its collaborators.
 */
package com.ralvevex.app3677.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.component.network.repository.GalleryRepository
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.tool.ShareMessageBuilder
import com.ralvevex.app3677.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(view: CommentsContract.View, baseContract: BaseContract) : CommentsContract.Presenter() {

    companion object {

        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }

    private val view: CommentsContract.View
    private val galleryRepository: GalleryRepository
    private val baseContract: BaseContract

    init {
        this.view = view
        this.baseContract = baseContract
        galleryRepository = baseContract.galleryRepository
    }

    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsPaginationInfo $albumFileId")
        // isPagination is not sent to the repository; it is only handed back unchanged with the
        // result, so the view can tell which kind of request the success belongs to.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count, coroutineContext,
                { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) },
                view::onCommentsPaginationInfoRequestError)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId " + commentsObjectId + ", comment " + comment)
        // The comment text is wrapped together with the album file id as-is, with no trimming or
        // empty check here.
        val newComment = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(newComment, coroutineContext,
                view::onCommentPostSuccess, view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id " + id + ", comment " + comment)
        val editComment = EditCommentModel(id, comment)
        // The success callback ignores the server response and reports the locally built
        // EditCommentModel, so the view sees exactly the id and text that were sent.
        galleryRepository.editGalleryComment(editComment, coroutineContext,
                { view.onCommentEditSuccess(editComment) }, view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment $comment")
        // The view gets back the same CommentModel instance it asked to delete, which lets it find
        // and remove that item from what it shows.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext, {
            view.onCommentDeleteSuccess(comment)
        }, view::onCommentRequestError)
    }

    /**
     * Both hooks do nothing for gallery items, so comment counts and like counts are not saved by
     * this presenter.
     */
    override fun saveCommentCount(commentsObjectId: Int, count: Int) {}
    override fun saveFeedLikes(feedModel: FeedModel?) {}

    override fun requestToggleLike(itemId: Int) {
        Timber.tag(TAG).v("requestToggleLike")
        // The success callback is empty because callers such as LikableAndSharableViewModel update
        // the liked flag and count locally before this request; only failures reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext, {},
                view::onToggleLikeError)
    }

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // fragment.context!! throws if the fragment is not attached. The shared file is described
        // only by its name and the IMAGE type.
        ShareHelper(fragment, ShareMessageBuilder.createShareGalleryMessage(fragment.context!!, baseContract.appConfigStorage.appSettings.shareConfig.app),
                ServerAttachment(fileName = galleryItem.fileName, type = ServerAttachmentType.IMAGE),
                baseContract.fileRepository, baseContract.appConfigStorage.appBrand).share()
    }
}
