package com.ralvevex.app3677.model.comment.newcomment

/**
 * A new comment of a post.
 */
data class FeedNewCommentModel(val feedId: Int, val text: String)
