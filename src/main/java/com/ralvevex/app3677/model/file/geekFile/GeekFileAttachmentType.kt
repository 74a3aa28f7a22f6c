package com.ralvevex.app3677.model.file.geekFile

import com.ralvevex.app3677.model.file.ServerAttachmentType

/**
 * The file's type as the server gave it; without one, a video name makes it a video, an address a
 * hosted video, and anything else an image.
 */
fun GeekFile.typeOfAttachment(): ServerAttachmentType = type ?: when {
    !videoName.isNullOrEmpty() -> ServerAttachmentType.VIDEO
    !url.isNullOrEmpty() -> ServerAttachmentType.YOUTUBE
    else -> ServerAttachmentType.IMAGE
}
