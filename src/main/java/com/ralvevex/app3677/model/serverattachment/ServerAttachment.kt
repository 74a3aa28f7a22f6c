package com.ralvevex.app3677.model.serverattachment

import com.ralvevex.app3677.model.file.MediaSize
import com.ralvevex.app3677.model.file.ServerAttachmentType

/**
 * A file attached to a post, a chat message or a page, as stored on the server. For YOUTUBE and
 * YOUKU, fileName holds the video's address.
 */
data class ServerAttachment(
        var fileName: String? = null,
        var thumbnail: String? = null,
        var displayName: String? = null,
        var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        var mediaSize: MediaSize? = null,
        var url: String? = null
)
