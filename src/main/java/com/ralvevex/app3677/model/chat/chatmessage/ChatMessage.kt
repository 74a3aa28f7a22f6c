package com.ralvevex.app3677.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app3677.model.Location
import com.ralvevex.app3677.model.chat.ListItem
import com.ralvevex.app3677.model.chat.MessageStatus
import com.ralvevex.app3677.model.chat.MessageType
import com.ralvevex.app3677.model.chat.chatmember.ChatMember
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * A message of a conversation. randomId is made by the sender and comes back with the stored
 * message, which lets the sender replace its local copy. isOwn is true for the current user's own
 * messages. attachmentModel is the local file of a message still being uploaded.
 */
@Parcelize
data class ChatMessage(
        val id: Int = 0,
        val conversationId: String? = null,
        val randomId: String = "",
        var body: String? = null,
        val createdOn: Long = 0,
        var status: MessageStatus? = null,
        val isSuccess: Boolean = false,
        val isOwn: Boolean = true,
        val owner: ChatMember = ChatMember(),
        val messageType: MessageType? = MessageType.SIMPLE,
        val location: Location? = null,
        val attachments: @RawValue List<ServerAttachment>? = null,
        val members: List<Int?>? = null,
        val attachmentModel: AttachmentModel? = null
) : ListItem, Parcelable {

    override val type: Int
        get() = 1
}

fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

@JvmName("firstAttachmentOf")
fun getFirstAttachment(message: ChatMessage): ServerAttachment? = message.getFirstAttachment()

fun hasOnlyOneAttachment(message: ChatMessage): Boolean = message.attachments?.size == 1
