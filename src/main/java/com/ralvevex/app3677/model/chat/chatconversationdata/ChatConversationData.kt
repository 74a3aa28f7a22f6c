/*
 * Builds and queries the data a chat room opens with. Each factory function sets one of three
 * modes: a known conversationId, a pendingUserId for a client, or isPendingUserAdmin for the
 * business. The properties and isPendingUserAdmin let callers tell which mode applies.
 */
package com.ralvevex.app3677.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app3677.model.account.usermodel.User
import com.ralvevex.app3677.model.chat.ChatInitialMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.android.parcel.Parcelize

/**
 * What a chat room shows: an existing conversation, or the person of a conversation that its first
 * message will create, a client (pendingUserId) or the business (isPendingUserAdmin). The first
 * message's answer gives the new conversation's id.
 */
@Parcelize
data class ChatConversationData(
        var conversationId: String? = null,
        val title: String = "",
        val pendingUserId: Int? = null,
        val isPendingUserAdmin: Boolean = false,
        var initialMessage: ChatInitialMessage? = null
) : Parcelable

/**
 * An empty string counts as no conversation, just like null.
 */
val ChatConversationData.hasConversationId: Boolean
    get() = !conversationId.isNullOrEmpty()

val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != null

fun isPendingUserAdmin(conversationData: ChatConversationData): Boolean = conversationData.isPendingUserAdmin

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?): ChatConversationData =
        ChatConversationData(title = title, isPendingUserAdmin = true, initialMessage = initialMessage)

/**
 * Uses the conversation's own title unless it is null or empty: a conversation titled "" with the
 * fallback "Support" gives "Support".
 */
fun existedChatRoomWithUser(conversation: ChatConversationModel, title: String): ChatConversationData =
        ChatConversationData(conversationId = conversation.id,
                title = conversation.title.takeUnless { it.isNullOrEmpty() } ?: title)

/**
 * A missing fullName becomes an empty title, and the room starts without a conversationId.
 */
fun initialChatRoomWithUser(user: NewUserConversationModel): ChatConversationData =
        ChatConversationData(title = user.fullName ?: "", pendingUserId = user.id)

/**
 * Same as the NewUserConversationModel overload, for a User such as one made by fromUserProfile.
 */
fun initialChatRoomWithUser(user: User): ChatConversationData =
        ChatConversationData(title = user.fullName ?: "", pendingUserId = user.id)
