/*
 * Most methods take a server image name, which may be null. One takes a URL and one takes a local
 * file. The results either go into an ImageView, come back as a Drawable through a callback, or,
 * for prefetch, are only loaded ahead of time.
 */
package com.ralvevex.app3677.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

/**
 * Loads images from the server's image folder (by file name), from a URL or from a local file.
 */
interface ImageDownloader {

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView)

    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)

    fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView)

    fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView)

    /**
     * The placeholder, the error image and the callback all default to null, so callers can leave
     * them out.
     */
    fun downloadArtyGeekImage(
        target: ImageView,
        imageName: String?,
        @DrawableRes placeholderId: Int? = null,
        @DrawableRes errorResId: Int? = null,
        success: ((isSuccess: Boolean) -> Unit)? = null
    )

    fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)
}
