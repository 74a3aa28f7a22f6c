/*
 * Pairs the shared news link preview view with its substance-styled layout, adding nothing else to
 * the behavior it inherits.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseOgiView

class SubstanceOgiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseOgiView(context, attrs, defStyleAttr) {

    /**
     * Declared public here, unlike its sibling overrides, while returning the substance news og
     * tag layout.
     */
    public override fun getLayoutId() = R.layout.og_tag_news_substance_layout
}
