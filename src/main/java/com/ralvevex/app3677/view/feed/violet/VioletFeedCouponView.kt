/*
 * Violet-styled coupon card that inflates its own layout and, on each bind, gives the copy button
 * a background built from the brand gradient.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.feed.BaseFeedCouponView

class VioletFeedCouponView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_coupon_violet_layout

    /**
     * The background is set after super.bindModel, so it is applied once the base binding has
     * finished on every bind.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
