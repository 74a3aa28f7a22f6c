/*
 * Wraps one CommentModel, and data-class equality compares that held comment.
 */
package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
