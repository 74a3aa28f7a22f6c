package com.ralvevex.app3677.view.videoplayer

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The inline player of a video post, in the colours of the feed template.
 */
class StyleablePlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    var style: PlayerViewStyle? = null
}
