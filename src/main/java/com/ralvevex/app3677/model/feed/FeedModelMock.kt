package com.ralvevex.app3677.model.feed

/**
 * The like count of one post, kept in the preferences when the comments screen closes so that the
 * feed can show the new count.
 */
data class FeedModelMock(val id: Int, val likesCount: Int)
