/*
 * Gives the multiple-item feed view the Substance look by returning the Substance layout from
 * getLayoutId; all other behaviour comes from BaseFeedMultipleView.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedMultipleView

class SubstanceFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_multiple_substance_layout

}
