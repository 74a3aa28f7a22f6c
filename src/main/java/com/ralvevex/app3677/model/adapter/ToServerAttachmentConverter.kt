package com.ralvevex.app3677.model.adapter

import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.file.geekFile.typeOfAttachment
import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * Turns gallery files back into attachments, the reverse of ToGeekFileConverter: a video's image
 * becomes its thumbnail, a hosted video's address its fileName.
 */
class ToServerAttachmentConverter {

    fun convert(files: List<GeekFile>): List<ServerAttachment> = files.map {
        when (val type = it.typeOfAttachment()) {
            ServerAttachmentType.VIDEO -> ServerAttachment(fileName = it.videoName, thumbnail = it.imageName,
                    type = type, mediaSize = it.mediaSize)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> ServerAttachment(fileName = it.url,
                    thumbnail = it.imageName, type = type, mediaSize = it.mediaSize, url = it.url)
            else -> ServerAttachment(fileName = it.imageName, type = type, mediaSize = it.mediaSize, url = it.url)
        }
    }
}
