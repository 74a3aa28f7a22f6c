package com.ralvevex.app3677.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app3677.model.file.MediaSize
import com.ralvevex.app3677.model.file.ServerAttachmentType
import kotlinx.android.parcel.Parcelize

/**
 * A product or page file shown in the galleries: an image, a video with its preview image, or a
 * hosted video at url. Callers read the image name as a property or through getImageName().
 */
@Parcelize
data class GeekFile(
        @get:JvmName("imageName")
        var imageName: String? = null,
        var videoName: String? = null,
        var url: String? = null,
        var type: ServerAttachmentType? = null,
        var mediaSize: MediaSize? = null
) : Parcelable {

    fun getImageName(): String? = imageName
}

fun GeekFile.isVideoFile(): Boolean =
        type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE || type == ServerAttachmentType.YOUKU
