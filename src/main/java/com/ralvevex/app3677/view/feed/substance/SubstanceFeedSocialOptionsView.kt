/*
 * Gives the feed's social options view the Substance layout and its own pair of like icons;
 * everything else is inherited from BaseFeedSocialOptionsView.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    /**
     * These override the base class's icons for the liked and unliked states.
     */
    @DrawableRes override val likedDrawable: Int = R.drawable.ic_feed_liked
    @DrawableRes override val unlikedDrawable: Int = R.drawable.ic_feed_unliked

    /**
     * The Substance layout is used together with the two icon overrides above.
     */
    override fun getLayoutId(): Int = R.layout.feed_social_options_substance_layout

}
