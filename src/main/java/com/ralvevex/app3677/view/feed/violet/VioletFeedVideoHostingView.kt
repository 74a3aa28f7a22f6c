/*
 * Violet-styled variant of the feed video hosting view; all behaviour comes from
 * BaseFeedVideoHostingView, and only the layout id it supplies differs.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedVideoHostingView

class VioletFeedVideoHostingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_video_hosting_violet_layout
}
