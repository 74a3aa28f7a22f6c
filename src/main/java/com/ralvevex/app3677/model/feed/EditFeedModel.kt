package com.ralvevex.app3677.model.feed

import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * The body of an edited post, and the server's answer to the edit.
 */
class EditFeedModel(
        var id: Int = 0,
        var description: String? = null,
        var attachments: List<ServerAttachment>? = null,
        var openGraph: OpenGraph? = null
) {
    /**
     * The post's new text.
     */
    val text: String?
        get() = description
}
