package com.ralvevex.app3677.model.comment

/**
 * The new text of an edited comment.
 */
data class EditCommentModel(val id: Int, val text: String)
