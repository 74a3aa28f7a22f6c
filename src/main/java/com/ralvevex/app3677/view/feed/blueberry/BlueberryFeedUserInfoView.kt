/*
 * Blueberry variant of the user info feed view; it changes only the layout resource, leaving the
 * rest to BaseFeedUserInfoView.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedUserInfoView

class BlueberryFeedUserInfoView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_user_info_blueberry_layout

}
