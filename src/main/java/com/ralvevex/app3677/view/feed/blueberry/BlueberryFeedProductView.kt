/*
 * Blueberry variant of the product feed view that swaps in its own layout and placeholder
 * drawable. It styles the buy button passed to initBuyButton with a bordered background and a text
 * color taken from the brand color.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3677.view.feed.BaseFeedProductView

class BlueberryFeedProductView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedProductView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId = R.drawable.ic_blueberry_placeholder

    // Styles the given button rather than a field, using the menu controller's current brand
    // color.
    override fun initBuyButton(buyButton: TextView) {
        val brandColor = menuController.brandColor
        buyButton.background = buyButton.resources.blueberryBorderedButtonBg(brandColor)
        buyButton.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun getLayoutId(): Int = R.layout.feed_product_blueberry_layout

}
