/*
 * Declares the Retrofit endpoints for the gallery: paged albums, paged files of one album or of
 * all albums, likes, share counts, and paged comments on a file along with posting, editing and
 * deleting them. The paged calls share a nullable id and count pair, and Retrofit leaves any null
 * value out of the query.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<Album>>

    /**
     * The albumId value is nullable too, so a call without it omits albumId from the URL.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(
        @Query("albumId") albumId: Int?,
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>

    /**
     * The parameter named albumId fills the {albumFileId} path segment, because Retrofit binds by
     * the annotation name rather than the Kotlin name.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(
        @Path("albumFileId") albumId: Int,
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    /**
     * The file id is sent only in the path, and this POST carries no body.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>

}
