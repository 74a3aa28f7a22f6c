/*
 * One row per conversation, keyed by conversationId as the primary key, holding that
 * conversation's RChatMessage rows in order.
 */
package com.ralvevex.app3677.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The unsent messages of one conversation.
 */
open class RChatRetryMessageTable : RealmObject() {
    @PrimaryKey
    var conversationId: String? = null
    var retryMessages: RealmList<RChatMessage> = RealmList()
}
