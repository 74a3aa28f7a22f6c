/*
 * Blueberry variant of the unavailable feed view, with its own layout and a login button styled
 * from the brand color.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3677.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    // Works on the button passed in, which gets the bordered blueberry background and a text color
    // derived from the same brand color.
    override fun initLoginButton(loginButton: TextView) {
        val brandColor = menuController.brandColor
        loginButton.background = loginButton.resources.blueberryBorderedButtonBg(brandColor)
        loginButton.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun getLayoutId(): Int = R.layout.feed_unavailable_blueberry_layout

}
