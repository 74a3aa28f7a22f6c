/*
 * Wraps each gallery request of GalleryApi in runAsync or runWithoutResultAsync, passing along the
 * caller's coroutine context, success and failure callbacks, and the one shared TokenErrorHandler.
 * Requests whose result the caller consumes (album pages, file pages, comment pages, a posted
 * comment) go through runAsync. Edit, delete, like toggle and share increment go through
 * runWithoutResultAsync with a no-argument success callback. Separately, the class keeps a page
 * number per string key in SharedPreferences, which the network methods never touch.
 */
package com.ralvevex.app3677.component.network.repository

import android.content.SharedPreferences
import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.GalleryApi
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.comment.EditCommentModel
import com.ralvevex.app3677.model.comment.commentmodel.CommentModel
import com.ralvevex.app3677.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app3677.model.gallery.Album
import com.ralvevex.app3677.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app3677.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * The class holds no mutable state of its own: every network method reuses the same
 * tokenErrorHandler, and only the three page methods use sharedPreferences.
 */
class GalleryRepository(
    private val galleryApi: GalleryApi,
    private val tokenErrorHandler: TokenErrorHandler,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * The argument galleryApi.getGalleryAlbums(id, count) is evaluated when this method is called,
     * before runAsync receives it. Both id and count are forwarded unchanged, null included.
     */
    fun getGalleryAlbums(
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<Album>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runAsync(
            runnable = galleryApi.getGalleryAlbums(id, count),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * Works like getGalleryAlbums but also passes albumId, which is nullable and forwarded as
     * given, and delivers pages of AlbumFile instead of Album.
     */
    fun getGalleryAlbumItems(
        albumId: Int?,
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runAsync(
            runnable = galleryApi.getGalleryAlbumItems(albumId, id, count),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * Unlike getGalleryAlbumItems, this takes no album id, so the request is built from id and
     * count alone.
     */
    fun getGalleryAlbumAllItems(
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runAsync(
            runnable = galleryApi.getGalleryAlbumAllItems(id, count),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * albumFileId must be non-null here, while id and count may still be null.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(
        albumFileId: Int,
        id: Int?,
        count: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<CommentModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runAsync(
            runnable = galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * onSuccess receives the CommentModel result produced through runAsync rather than a page.
     */
    fun postGalleryComment(
        newCommentModel: GalleryNewCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: (CommentModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runAsync(
            runnable = galleryApi.postGalleryComment(newCommentModel),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * Uses runWithoutResultAsync, so onSuccess gets no value, while failures still arrive as an
     * Int and a String.
     */
    fun editGalleryComment(
        editCommentModel: EditCommentModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) = runWithoutResultAsync(
        runnable = galleryApi.editGalleryComment(editCommentModel),
        coroutineContext = coroutineContext,
        success = onSuccess,
        failure = onFailed,
        tokenErrorHandler = tokenErrorHandler
    )

    /**
     * Only the comment id is sent, and success carries no payload.
     */
    fun deleteGalleryComment(
        commentId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runWithoutResultAsync(
            runnable = galleryApi.deleteGalleryComment(commentId),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * The same call is used for both liking and unliking, with the direction carried inside model.
     */
    fun toggleAlbumItemLike(
        model: ToggleAlbumItemLikeModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runWithoutResultAsync(
            runnable = galleryApi.toggleAlbumItemLike(model),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * Only albumItemId is sent, so the increment amount is not set by the caller.
     */
    fun incrementAmountOfShares(
        albumItemId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) =
        runWithoutResultAsync(
            runnable = galleryApi.incrementAmountOfShares(albumItemId),
            coroutineContext = coroutineContext,
            success = onSuccess,
            failure = onFailed,
            tokenErrorHandler = tokenErrorHandler
        )

    /**
     * SharedPreferences.apply() updates the in-memory values at once and writes to disk in the
     * background, so a getCurrentPage call right after this sees the new page.
     */
    fun saveCurrentPage(page: Int, key: String) {
        sharedPreferences.edit().putInt(key, page).apply()
    }

    // -1 means no page has been saved for the key
    fun getCurrentPage(key: String) =
        sharedPreferences.getInt(key, -1)

    /**
     * Stores -1 instead of removing the key, so getCurrentPage returns -1 for a cleared key just
     * as for one never saved, yet the key stays in the preferences.
     */
    fun clearCurrentPage(key: String) {
        sharedPreferences.edit().putInt(key, -1).apply()
    }
}
