package com.ralvevex.app3677.util.extension.model.feed

import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * The first attachment of the post, e.g. the image or video that sharing sends along.
 */
fun FeedModel.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()
