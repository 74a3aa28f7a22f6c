/*
 * Gives the feed-unavailable view the substance look by swapping in its own layout and restyling
 * the login button the base class passes in.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.feed.BaseFeedUnavailableView

/**
 * Class represents view which provides ability to login for user if he is unauthorized
 */
class SubstanceFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    /**
     * Only the background is replaced, using the substance button drawable tinted by the brand
     * gradient that menuController holds.
     */
    override fun initLoginButton(loginButton: TextView) {
        val resources = loginButton.resources
        // Resources come from the button itself, so the drawable is built for that button's
        // context.
        loginButton.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId() = R.layout.feed_unavailable_substance_layout
}
