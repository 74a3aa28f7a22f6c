/*
 * Gives the feed image view the Substance look by returning the Substance layout from getLayoutId;
 * all other behaviour comes from BaseFeedImageView.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_image_substance_layout

}
