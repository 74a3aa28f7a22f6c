package com.ralvevex.app3677.model.feed

/**
 * Likes the post if the user has not liked it yet, and unlikes it otherwise.
 */
data class ToggleFeedLikeModel(val feedId: Int)
