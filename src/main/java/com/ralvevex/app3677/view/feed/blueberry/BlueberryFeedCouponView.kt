/*
 * Blueberry-styled coupon feed view that picks its own layout and restyles the copy button with
 * the brand color each time a model is bound.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3677.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        val brandColor = menuController.brandColor
        // Runs after super.bindModel, so this background and text color are the last ones set on
        // copyBtn in each bind.
        copyBtn.background = copyBtn.resources.blueberryBorderedButtonBg(brandColor)
        copyBtn.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun getLayoutId(): Int = R.layout.feed_coupon_blueberry_layout

}
