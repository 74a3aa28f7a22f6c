/*
 * Gives the feed video view the Blueberry look by pointing getLayoutId at the Blueberry layout;
 * all other behaviour comes from BaseFeedVideoView.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs, defStyleAttr)  {

    override fun getLayoutId(): Int = R.layout.feed_video_blueberry_layout

}
