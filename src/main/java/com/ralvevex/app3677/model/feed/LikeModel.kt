package com.ralvevex.app3677.model.feed

import com.ralvevex.app3677.model.account.OwnerType

/**
 * One person who liked a post.
 */
data class LikeModel(
        val owner: FeedOwner? = null,
        val ownerType: OwnerType? = null
)
