/*
 * Sizes a feed item's media container to full width, with a height matching its first media's
 * aspect ratio and a dp-based default otherwise.
 */
package com.ralvevex.app3677.view.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.dp2px
import com.ralvevex.app3677.util.extension.model.feed.firstMediaSize

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val metrics = mediaContainer.resources.displayMetrics
    val displayWidth = metrics.widthPixels

    var containerHeight = dp2px(mediaContainer.resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)

    // Throws NullPointerException if the model has no first media size.
    val size = feedModel.firstMediaSize()!!
    val width = size.width
    val height = size.height
    if (width != 0 && height != 0) {
        // For example, 900/1600 media on a 1080 px wide display gives 0.5625 and a height of 607
        // px.
        val widthRatio = height.toFloat() / width.toFloat()
        containerHeight = (displayWidth * widthRatio).toInt()
    }

    (mediaContainer.layoutParams as LinearLayout.LayoutParams).apply {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = containerHeight
        mediaContainer.layoutParams = this
    }
}

/**
 * Used when the media width or height is zero.
 */
private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400
