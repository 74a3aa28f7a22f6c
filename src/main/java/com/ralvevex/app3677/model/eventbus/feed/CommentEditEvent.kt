/*
 * Wraps one CommentModel, so two instances are equal when their comments are equal.
 */
package com.ralvevex.app3677.model.eventbus.feed

import com.ralvevex.app3677.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
