package com.ralvevex.app3677.db.model.feed

import io.realm.RealmObject

/**
 * The comment count of a post, handed from the comments screen to the feed when it closes.
 */
open class RCommentCounterModel : RealmObject() {
    var feedId: Int = 0
    var commentCount: Int = 0
}
