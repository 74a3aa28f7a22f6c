/*
 * Defines the two sides of the comments screen. The presenter sends network and storage requests,
 * and the view is told of each outcome through one callback per operation. The view also serves as
 * a drawer-option listener and a swipe-refresh listener, so the screen and its refresh gesture
 * share one object. The presenter is abstract over a common base. Its two share methods default to
 * doing nothing, so an implementation overrides only the share kind it supports.
 */
package com.ralvevex.app3677.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile

interface CommentsContract {
    /**
     * Errors come either as a string resource id or as a raw message. Both are nullable, so the
     * view must handle either one being absent.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean)
        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
        fun onCommentPostSuccess(newComment: CommentModel)
        fun onCommentEditSuccess(editComment: EditCommentModel)
        fun onCommentDeleteSuccess(comment: CommentModel)
        fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?)
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The presenter does not interpret isPagination. It passes the flag back unchanged so the
         * view can tell a next-page load from a fresh load.
         */
        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int,
                                                   id: Int?,
                                                   count: Int?,
                                                   isPagination: Boolean)
        abstract fun postComment(commentsObjectId: Int, comment: String)
        abstract fun editComment(id: Int, comment: String)
        abstract fun deleteComment(comment: CommentModel)
        abstract fun requestToggleLike(itemId: Int)
        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)
        abstract fun saveFeedLikes(feedModel: FeedModel?)
        /**
         * Both share hooks have empty default bodies. Calling an unimplemented one silently does
         * nothing.
         */
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        }

        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        }
    }
}
