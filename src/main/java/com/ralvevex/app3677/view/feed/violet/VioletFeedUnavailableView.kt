/*
 * Violet-styled card for unavailable posts. It can only be created from code, since it has just a
 * Context constructor, and it inflates its own layout.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.widget.LinearLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView(context: Context) : BaseFeedUnavailableView(context) {

    /**
     * Defaults to full width and content height, typed as LinearLayout params.
     */
    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun getLayoutId(): Int = R.layout.feed_unavailable_violet_layout
}
