/*
 * Gives the new-post OG view the Blueberry look by returning the Blueberry layout from
 * getLayoutId; all other behaviour comes from BaseNewPostOgView.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseNewPostOgView

class BlueberryNewPostOgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.og_tag_new_post_blueberry_layout

}
