package com.ralvevex.app3677.model.chat.search.chatconversation

import android.os.Parcelable
import com.ralvevex.app3677.model.chat.MemberType
import com.ralvevex.app3677.model.chat.chatmember.getFullName
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.BaseChatSearchModel
import com.ralvevex.app3677.recycler.adapter.chat.ChatSearchAdapter
import kotlinx.android.parcel.Parcelize

/**
 * A conversation of the current user, with the other side's name and photo as title and imageName.
 */
@Parcelize
data class ChatConversationModel(
        val id: String = "",
        val type: Type? = null,
        var lastMessage: ChatMessage? = null,
        val title: String? = null,
        val imageName: String? = null
) : BaseChatSearchModel, Parcelable {

    enum class Type {
        CLIENT_TO_ADMIN,
        CLIENT_TO_CLIENT
    }

    override val viewType: Int
        get() = ChatSearchAdapter.CONVERSATION_VIEW_TYPE
}

/**
 * The conversation of a message that arrived for a conversation not listed yet.
 */
fun fromMessage(message: ChatMessage): ChatConversationModel {
    val owner = message.owner
    val type = if (owner.memberType == MemberType.ADMIN) {
        ChatConversationModel.Type.CLIENT_TO_ADMIN
    } else {
        ChatConversationModel.Type.CLIENT_TO_CLIENT
    }
    return ChatConversationModel(message.conversationId ?: "", type, message, owner.getFullName(), owner.imageName)
}
