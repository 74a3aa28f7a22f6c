/*
 * Only VIDEO counts, not YOUTUBE or YOUKU; the getter's JvmName avoids a clash with isVideo().
 */
package com.ralvevex.app3677.model.serverattachment

import com.ralvevex.app3677.model.file.ServerAttachmentType

fun ServerAttachment.isVideo(): Boolean = type == ServerAttachmentType.VIDEO

val ServerAttachment.isVideo: Boolean
    @JvmName("isVideoAttachment") get() = isVideo()
