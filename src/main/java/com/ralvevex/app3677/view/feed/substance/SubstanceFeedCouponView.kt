/*
 * Shows a coupon post in the Substance style: after the base class binds the model, the copy
 * button gets a background built from the brand gradient.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // This runs after super.bindModel, so on every bind this background is the last one set.
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int = R.layout.feed_coupon_substance_layout

}
