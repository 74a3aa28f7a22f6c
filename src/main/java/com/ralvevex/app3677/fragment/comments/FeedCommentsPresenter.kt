/*
 * Implements the comments contract for feed items. Every network operation goes to the feed
 * repository with the presenter's coroutine context, and each outcome is routed to the matching
 * view callback. Comment counts are saved through a counter repository that is created on first
 * use and registered for closing with the presenter. Like counts go to the shared likes storage.
 * Sharing builds a text from the item's description and a share link, then hands it to the share
 * helper along with the first attachment.
 */
package com.ralvevex.app3677.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.db.model.feed.RCommentCounterModel
import com.ralvevex.app3677.db.repository.feed.CommentCounterRepository
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.FeedModelMock
import com.ralvevex.app3677.model.feed.ToggleFeedLikeModel
import com.ralvevex.app3677.util.ShareHelper
import com.ralvevex.app3677.util.extension.model.feed.descriptionByType
import com.ralvevex.app3677.util.extension.model.feed.firstAttachment

import timber.log.Timber

class FeedCommentsPresenter(
        private val view: CommentsContract.View,
        private val baseContract: BaseContract)
    : CommentsContract.Presenter() {

    companion object {
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

    /**
     * Both collaborators are read once from the base contract when the presenter is constructed.
     */
    private val requestManager: FeedRepository = baseContract.feedRepository
    private val likesStorage: LikesConterSharePrefStorage = baseContract.likeStorage

    /**
     * Stays null until the first saveCommentCount call, so screens that never save a count never
     * open this repository.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun saveCommentCount(feedId: Int, count: Int) {
        // Created once and then reused. Registering it with addCloseable ties its closing to the
        // presenter's lifecycle.
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        // For example, feedId 12 and count 3 produce one counter record holding 12 and 3, which is
        // passed to add.
        val model = RCommentCounterModel()
        model.feedId = feedId
        model.commentCount = count
        commentCounterRepository!!.add(model)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.tag(TAG).v("postComment, commentsObjectId " + commentsObjectId + ", comment " + comment)
        val model = FeedNewCommentModel(commentsObjectId, comment)
        // On success the view receives the comment model from the repository callback, not one
        // built here.
        requestManager.postComment(model, coroutineContext, view::onCommentPostSuccess, view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.tag(TAG).v("editComment, id " + id + ", comment " + comment)
        val model = EditCommentModel(id, comment)
        // On success the view gets the locally built model containing the requested id and text,
        // not a server response.
        requestManager.editComment(model, coroutineContext, { view.onCommentEditSuccess(model) }, view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.tag(TAG).v("deleteComment " + comment)
        // Only the id goes to the repository. The original comment object is handed back to the
        // view so it can remove that exact item.
        requestManager.deleteComment(comment.id, coroutineContext, { view.onCommentDeleteSuccess(comment) }, view::onCommentRequestError)
    }

    override fun requestToggleLike(itemId: Int) {
        // The success callback is empty, so only failures reach the view.
        requestManager.toggleFeedLike(ToggleFeedLikeModel(itemId), coroutineContext, {}, view::onToggleLikeError)
    }

    /**
     * lastItemId is forwarded as the paging position. isPagination is captured by the success
     * lambda so the view can distinguish a next page from a refresh.
     */
    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.tag(TAG).v("requestCommentsList " + commentsObjectId)
        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId, coroutineContext,
                { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) }, view::onCommentsPaginationInfoRequestError)
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        ShareHelper(fragment, getSharedText(feedModel), feedModel.firstAttachment, baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand).share()
    }

    /**
     * A null model is skipped and nothing is stored.
     */
    override fun saveFeedLikes(feedModel: FeedModel?) {
        if (feedModel != null) {
            // Saves the item's id paired with its current like count.
            likesStorage.store(FeedModelMock(feedModel.id, feedModel.likesCount))
        }
    }

    /**
     * For a model with id 42, the result is its type-based description, a newline, and a link
     * built from the share config and the string "42".
     */
    private fun getSharedText(model: FeedModel): String {
        return model.descriptionByType() + "\n" +
                ShareHelper.getFeedShareLink(baseContract.appConfigStorage.appSettings.shareConfig, model.id.toString())
    }
}
