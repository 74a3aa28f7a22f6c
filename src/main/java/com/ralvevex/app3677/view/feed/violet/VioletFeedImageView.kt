/*
 * Violet-styled image post card that differs from the base image view only in the layout it
 * inflates.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedImageView

class VioletFeedImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_image_violet_layout
}
