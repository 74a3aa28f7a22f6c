package com.ralvevex.app3677.util

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore

/**
 * A frame of the video at path, or null when the file cannot be read as a video.
 */
@Suppress("DEPRECATION")
fun getThumbnailFromVideo(path: String?): Bitmap? =
        path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }
