/*
 * Wraps FeedApi calls for feed posts, comments, likes, reports and raw web pages into
 * callback-style methods. Each method builds one call object from feedApi. It hands that call to
 * runAsync when onSuccess takes a parsed value, or to runWithoutResultAsync when onSuccess takes
 * nothing, along with the caller's coroutine context, both callbacks and the shared
 * tokenErrorHandler. The repository keeps no state beyond its two constructor dependencies, and no
 * method here depends on another having been called first.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.FeedApi
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.LikeModel
import com.ralvevex.app3677.model.feed.NewFeedModel
import com.ralvevex.app3677.model.feed.ReportModel
import com.ralvevex.app3677.model.feed.ToggleFeedLikeModel
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import okhttp3.ResponseBody

/**
 * Both dependencies are shared by every method; tokenErrorHandler is never used directly here,
 * only forwarded with each call.
 */
class FeedRepository(private val feedApi: FeedApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The URL is passed as given and onSuccess gets the unparsed ResponseBody, so reading its
     * content is left to the caller.
     */
    fun getWebPage(url: String,
                   coroutineContext: CoroutineContext,
                   onSuccess: (ResponseBody) -> Unit,
                   onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.getWebPage(url).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * feedId is nullable and forwarded unchanged; the result is a PaginationResponse wrapping
     * FeedModel items.
     */
    fun requestFeedPaginationInfo(feedId: Int?,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                  onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.getFeedPaginationInfo(feedId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * On success the caller receives the FeedModel the server returns for the new post, not the
     * NewFeedModel it sent.
     */
    fun postFeed(newFeedModel: NewFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (FeedModel) -> Unit,
                 onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.postFeed(newFeedModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike postFeed, success is typed with EditFeedModel, the same type as the request, rather
     * than FeedModel.
     */
    fun editFeed(editFeedModel: EditFeedModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: (EditFeedModel) -> Unit,
                 onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.editFeed(editFeedModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses runWithoutResultAsync, so onSuccess takes no arguments and no response content reaches
     * the caller.
     */
    fun deleteFeed(feedId: Int,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.deleteFeed(feedId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(feedId: Int,
                                 lastCommentId: Int?,
                                 coroutineContext: CoroutineContext,
                                 onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                 onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        // The middle argument of getFeedCommentsPaginated is always null here; only feedId and
        // lastCommentId come from the caller, and a null lastCommentId is forwarded as is.
        feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Success hands back the created CommentModel, the same type used for paginated comment items.
     */
    fun postComment(newCommentModel: FeedNewCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (CommentModel) -> Unit,
                    onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.postComment(newCommentModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Edited comments return no payload, unlike editFeed, which returns an EditFeedModel.
     */
    fun editComment(editCommentModel: EditCommentModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.editComment(editCommentModel)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(commentId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.deleteComment(commentId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * No cursor or page argument is sent, and the result is a plain List<LikeModel> rather than a
     * PaginationResponse.
     */
    fun getFeedLikes(feedId: Int,
                     coroutineContext: CoroutineContext,
                     onSuccess: (List<LikeModel>) -> Unit,
                     onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.getFeedLikes(feedId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives no like count or state, so any display update must come from the caller's
     * own bookkeeping or a later getFeedLikes call.
     */
    fun toggleFeedLike(model: ToggleFeedLikeModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        feedApi.toggleFeedLike(model)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun reportFeed(model: ReportModel,
                   coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit,
                   onFailed: (httpCode: Int, errorBodyString: String) -> Unit) {
        // The ReportModel is sent as given and completion carries no result.
        feedApi.reportFeed(model)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
