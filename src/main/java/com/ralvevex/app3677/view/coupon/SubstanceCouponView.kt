/*
 * Coupon view variant built on BaseCouponView. It supplies its own layout and restyles the apply
 * button from a brand gradient. After the base class handles a verify success or error, it
 * recolours the promo code field's stroke green or red.
 */
package com.ralvevex.app3677.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        // The safe call leaves the background untouched when the button reference is null.
        mApplyCouponButton?.background = substanceButtonStrokeBg(resources, brandGradient)
    }

    override fun onCouponVerifySuccess() {
        // Super runs first, then the stroke colour is applied on top of whatever it set.
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }

    override fun getCouponLayout(): Int {
        return R.layout.coupon_view_substance
    }
}
