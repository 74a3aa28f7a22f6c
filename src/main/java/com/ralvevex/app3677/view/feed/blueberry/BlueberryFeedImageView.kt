/*
 * Blueberry variant of the image feed view; it only supplies its own layout resource and keeps all
 * other behavior from BaseFeedImageView.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedImageView

class BlueberryFeedImageView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_image_blueberry_layout

}
