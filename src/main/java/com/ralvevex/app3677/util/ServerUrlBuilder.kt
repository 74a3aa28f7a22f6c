/*
 * Prefixes a media or file name with the matching server category from Configuration, and returns
 * null for a null name so callers can pass optional names straight through.
 */
package com.ralvevex.app3677.util

import com.ralvevex.app3677.Configuration

fun imageUrl(imageName: String?): String? {
    return if (imageName != null) Configuration.SERVER_IMAGE_CATEGORY + imageName else null
}

fun videoUrl(videoName: String?): String? {
    return if (videoName != null) Configuration.SERVER_VIDEO_CATEGORY + videoName else null
}

fun audioUrl(audioName: String?): String? {
    return if (audioName != null) Configuration.SERVER_SOUND_CATEGORY + audioName else null
}

fun fileUrl(fileName: String?): String? {
    return if (fileName != null) Configuration.SERVER_FILES_CATEGORY + fileName else null
}
