package com.ralvevex.app3677.model.feed

import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * The body of a new post.
 */
class NewFeedModel(
        var description: String? = null,
        var attachments: List<ServerAttachment> = emptyList(),
        var openGraph: OpenGraph? = null
)
