/*
 * Pairs the shared text-only feed item view with its substance-styled layout, adding nothing else
 * to the behavior it inherits.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedTextOnlyView

class SubstanceFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    /**
     * Returns the substance text-only layout resource in place of the base class's choice.
     */
    override fun getLayoutId() = R.layout.feed_text_only_substance_layout
}
