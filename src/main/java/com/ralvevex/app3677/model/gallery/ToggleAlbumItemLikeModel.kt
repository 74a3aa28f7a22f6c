/*
 * The request body naming the album file whose like is toggled.
 */
package com.ralvevex.app3677.model.gallery

data class ToggleAlbumItemLikeModel(val albumFileId: Int)
