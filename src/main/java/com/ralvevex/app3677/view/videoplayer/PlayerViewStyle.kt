package com.ralvevex.app3677.view.videoplayer

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * The colours of a video player's time bar: played part, buffered part, and its scrubber.
 */
data class PlayerViewStyle(
        @ColorInt val seekBarPositionColor: Int,
        @ColorInt val seekBarBufferedPositionColor: Int,
        val seekBarScrubberDrawable: Drawable
)
