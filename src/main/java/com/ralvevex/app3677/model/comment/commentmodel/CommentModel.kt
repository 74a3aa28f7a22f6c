package com.ralvevex.app3677.model.comment.commentmodel

import com.ralvevex.app3677.model.account.OwnerType
import com.ralvevex.app3677.model.feed.FeedOwner

/**
 * A comment of a post or of a gallery item. text is changed in place once an edit is saved.
 */
class CommentModel(
        var id: Int = 0,
        var text: String? = null,
        var createdOn: Long = 0,
        var commentOwner: FeedOwner? = null,
        var ownerType: OwnerType? = null
)

/**
 * Only clients have a profile to open; the business's own comments have none.
 */
fun CommentModel.isClient(): Boolean = ownerType == OwnerType.CLIENT
