/*
 * Gives the feed's video hosting view the Blueberry look by pointing getLayoutId at the Blueberry
 * layout; everything else is inherited from BaseFeedVideoHostingView.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedVideoHostingView

class BlueberryFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoHostingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_video_hosting_blueberry_layout

}
