/*
 * Blueberry social options view that supplies its layout and the two drawable ids for the liked
 * and unliked states.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView

class BlueberryFeedSocialOptionsView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    // Icon resources for the liked state and the unliked state respectively.
    @DrawableRes
    override val likedDrawable = R.drawable.ic_feed_liked
    @DrawableRes
    override val unlikedDrawable = R.drawable.ic_feed_unliked

    override fun getLayoutId(): Int = R.layout.feed_social_options_blueberry_layout

}
