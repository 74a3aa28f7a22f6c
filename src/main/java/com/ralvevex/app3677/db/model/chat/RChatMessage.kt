package com.ralvevex.app3677.db.model.chat

import com.ralvevex.app3677.db.model.RealmConvertAdapter
import com.ralvevex.app3677.db.model.feed.realmGson
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import io.realm.Realm
import io.realm.RealmObject

/**
 * A chat message that could not be sent, kept until it is sent again. The message is stored as its
 * JSON form, without the local file of an upload.
 */
open class RChatMessage : RealmObject(), RealmConvertAdapter<ChatMessage> {

    var randomId: String? = null
    var conversationId: String? = null
    var messageJson: String? = null

    /**
     * createObject adds a managed object, so this must run inside a Realm write transaction.
     */
    override fun toRealmObject(realm: Realm, entity: ChatMessage): RChatMessage {
        return realm.createObject(RChatMessage::class.java).apply {
            randomId = entity.randomId
            conversationId = entity.conversationId
            messageJson = realmGson.toJson(entity.copy(attachmentModel = null))
        }
    }

    override fun fromRealm(realmObject: RealmObject?): ChatMessage? {
        return (realmObject as? RChatMessage)?.messageJson?.let { realmGson.fromJson(it, ChatMessage::class.java) }
    }
}
