/*
 * Blueberry variant of the multiple feed view that overrides nothing but the layout resource,
 * leaving the rest to BaseFeedMultipleView.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedMultipleView

class BlueberryFeedMultipleView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_multiple_blueberry_layout

}
