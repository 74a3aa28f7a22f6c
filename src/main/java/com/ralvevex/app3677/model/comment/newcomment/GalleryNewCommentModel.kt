package com.ralvevex.app3677.model.comment.newcomment

/**
 * A new comment of a gallery item.
 */
data class GalleryNewCommentModel(val albumFileId: Int, val text: String)
