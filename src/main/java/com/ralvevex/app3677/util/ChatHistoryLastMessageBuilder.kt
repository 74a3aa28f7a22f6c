/*
 * Produces the preview text for a chat in the conversation history list: the last message's body
 * when it has one, otherwise a label built from its attachments or its location. Attachments are
 * counted per type, the counts go through sortHashMapByValue, and one string resource is appended
 * for each distinct type present.
 */
package com.ralvevex.app3677.util

import android.content.Context
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3677.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.util.extension.sortHashMapByValue

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    var lastMessageBody = model.lastMessage?.body
    if (lastMessageBody.isNullOrEmpty()) {
        lastMessageBody = getLastMessageString(model, context)
    }
    return lastMessageBody
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // Requires lastMessage and its attachments list to be non-null; the !! throws on either null.
    val types: HashMap<Int, Int> = getAttachmentsMessage(model.lastMessage!!.attachments!!)
    val message = StringBuilder()
    val itemChat = model.lastMessage!!
    val location = itemChat.location
    if (types.size > 0) {
        // Only the keys are read, so attachments [IMAGE, IMAGE, FILE] add the image label and the
        // file label once each, joined with no separator; type values outside these four add
        // nothing.
        for ((key) in types) {
            when (key) {
                ServerAttachmentType.IMAGE.value ->
                    message.append(context.getString(R.string.ATTACHMENT_IMAGE))
                ServerAttachmentType.VIDEO.value ->
                    message.append(context.getString(R.string.ATTACHMENT_VIDEO))
                ServerAttachmentType.AUDIO.value ->
                    message.append(context.getString(R.string.ATTACHMENT_AUDIO))
                ServerAttachmentType.FILE.value ->
                    message.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        // Location is used only when there are no attachments; with neither, the result is an
        // empty string.
        message.append(context.getString(R.string.LOCATION))
    }
    return message.toString()
}

private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val helper = HashMap<Int, Int>()
    for (attachment in attachments) {
        val attachmentType = attachment.type.value
        if (helper.containsKey(attachmentType)) {
            val count = helper[attachmentType]
            helper[attachmentType] = count!! + 1
        } else {
            helper[attachmentType] = 1
        }
    }
    return sortHashMapByValue(helper)
}
