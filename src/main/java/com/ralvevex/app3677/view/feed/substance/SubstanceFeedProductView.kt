/*
 * Shows a product post in the Substance style: it uses the Substance placeholder image and gives
 * the button handed to initBuyButton a brand-gradient background.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedProductView(context, attrs, defStyleAttr) {

    /**
     * This is the same Substance placeholder that SubstanceFeedEventView uses.
     */
    @DrawableRes override val placeholderId: Int = R.drawable.ic_substance_placeholder

    /**
     * The background is built from the button's own resources and menuController's brand gradient.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int = R.layout.feed_product_substance_layout

}
