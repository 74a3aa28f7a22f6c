/*
 * Violet-styled like and share bar that supplies its own layout along with its liked and unliked
 * icons, and fixes its own size when it is constructed.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.dp2px
import com.ralvevex.app3677.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    @DrawableRes override val likedDrawable: Int = R.drawable.ic_feed_liked_violet
    @DrawableRes override val unlikedDrawable: Int = R.drawable.ic_feed_unliked_violet

    /**
     * Sets FrameLayout params of full width and a fixed height of 48 dp, converted to pixels for
     * the screen density. Params passed later when the view is added to a parent replace these.
     */
    init {
        val height = dp2px(resources, 48f)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }

    override fun getLayoutId(): Int = R.layout.feed_social_options_violet_layout
}
