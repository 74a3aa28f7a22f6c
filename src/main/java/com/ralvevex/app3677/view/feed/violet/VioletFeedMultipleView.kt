/*
 * Violet-styled card for posts with multiple items that differs from its base view only in the
 * layout it inflates.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_multiple_violet_layout
}
