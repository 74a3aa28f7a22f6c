/*
 * Declares the Retrofit endpoints for the feed: paging posts, loading likes and paged comments,
 * creating, editing and deleting comments and posts, toggling likes, reporting, and fetching an
 * arbitrary web page. Paged calls take nullable ids that Retrofit drops from the query when null,
 * and calls typed as ResponseBody return the raw reply.
 */
package com.ralvevex.app3677.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    /**
     * Both count and commentId may be null, so a call with neither sends a bare request for the
     * feed's comments.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(
        @Path("id") feedId: Int,
        @Query("count") count: Int?,
        @Query("commentId") commentId: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    /**
     * The reply is parsed as the same EditFeedModel type that was sent.
     */
    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

}
