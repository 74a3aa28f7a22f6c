package com.ralvevex.app3677.model.adapter

import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.serverattachment.ServerAttachment

/**
 * Turns attachments into gallery files: a video keeps its thumbnail as the image, a hosted video
 * its address as url.
 */
class ToGeekFileConverter {

    fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> {
        val files = ArrayList<GeekFile>()
        attachments.mapTo(files) {
            when (it.type) {
                ServerAttachmentType.VIDEO -> GeekFile(it.thumbnail, it.fileName, null, it.type, it.mediaSize)
                ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
                    GeekFile(it.thumbnail, null, it.url ?: it.fileName, it.type, it.mediaSize)
                else -> GeekFile(it.fileName, null, it.url, it.type, it.mediaSize)
            }
        }
        return files
    }
}
