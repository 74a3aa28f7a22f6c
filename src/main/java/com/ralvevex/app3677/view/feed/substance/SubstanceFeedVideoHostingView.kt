/*
 * Pairs the shared video-hosting feed item view with its substance-styled layout, adding no
 * behavior beyond what it inherits.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedVideoHostingView

class SubstanceFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    /**
     * Returns the substance video-hosting layout resource in place of the base class's choice.
     */
    override fun getLayoutId() = R.layout.feed_video_hosting_substance_layout
}
