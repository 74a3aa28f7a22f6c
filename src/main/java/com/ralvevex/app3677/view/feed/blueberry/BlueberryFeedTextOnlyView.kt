/*
 * Blueberry variant of the text-only feed view; its only change from BaseFeedTextOnlyView is the
 * layout resource it returns.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedTextOnlyView

class BlueberryFeedTextOnlyView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_text_only_blueberry_layout

}
