/*
 * Violet-styled product card that supplies its own layout and placeholder drawable and gives the
 * buy button a background built from the brand gradient.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.feed.BaseFeedProductView

class VioletFeedProductView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int = R.layout.feed_product_violet_layout

    /**
     * The base view hands in the buy button, and this override only replaces that button's
     * background.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }
}
