/*
 * Pairs the shared new-post link preview view with its substance-styled layout, adding nothing
 * else to the behavior it inherits.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseNewPostOgView

class SubstanceNewPostPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseNewPostOgView(context, attrs, defStyleAttr) {

    /**
     * Returns the substance new-post og tag layout resource in place of the base class's.
     */
    override fun getLayoutId() = R.layout.og_tag_new_post_substance_layout
}
