package com.ralvevex.app3677.model.chat.chatcreatemessage

import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.MessageType
import com.ralvevex.app3677.model.chat.chatmember.ChatMember
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.MemberType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.util.generateChatRandomId

/**
 * The body of a message to send. A message to an existing conversation names it; the first message
 * of a new conversation names the clients to talk to (members) or the business
 * (isChatWithAdmin). The server hands randomId back with the stored message.
 */
class ChatCreateMessage(
        var conversationId: String? = null,
        var body: String? = null,
        var randomId: String = generateChatRandomId(),
        var attachments: List<ServerAttachment> = ArrayList(),
        var location: Location? = null,
        var members: List<Int?>? = null,
        var isChatWithAdmin: Boolean = false
)

fun conversationMessage(conversationId: String?, body: String): ChatCreateMessage =
        ChatCreateMessage(conversationId = conversationId, body = body)

fun initialWithClients(clientIds: List<Int?>, body: String): ChatCreateMessage =
        ChatCreateMessage(members = clientIds, body = body)

fun initialWithAdmin(body: String): ChatCreateMessage =
        ChatCreateMessage(body = body, isChatWithAdmin = true)

/**
 * The same message again, with the randomId of its first try, so that the local copy is replaced
 * once it is sent. A first message with neither a conversation nor members was meant for the
 * business.
 */
fun fromChatMessage(message: ChatMessage): ChatCreateMessage =
        ChatCreateMessage(conversationId = message.conversationId,
                body = message.body,
                randomId = message.randomId,
                attachments = message.attachments ?: ArrayList(),
                location = message.location,
                members = message.members,
                isChatWithAdmin = message.conversationId == null && message.members.isNullOrEmpty())

/**
 * The local copy of a message that could not be sent, shown with a retry button and kept until it
 * is sent.
 */
fun createMessageToRetry(message: ChatCreateMessage, userId: Int, messageType: MessageType): ChatMessage =
        ChatMessage(conversationId = message.conversationId,
                randomId = message.randomId,
                body = message.body,
                createdOn = System.currentTimeMillis(),
                status = MessageStatus.NOT_SENT,
                isOwn = true,
                owner = ChatMember(userId, MemberType.CLIENT),
                messageType = messageType,
                location = message.location,
                attachments = message.attachments,
                members = message.members)
