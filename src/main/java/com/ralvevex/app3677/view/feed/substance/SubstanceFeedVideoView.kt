/*
 * Pairs the shared video feed item view with its substance-styled layout, adding no behavior
 * beyond what it inherits.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedVideoView

class SubstanceFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedVideoView(context, attrs, defStyleAttr) {

    /**
     * Returns the substance video layout resource in place of the base class's choice.
     */
    override fun getLayoutId() = R.layout.feed_video_substance_layout
}
