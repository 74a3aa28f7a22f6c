/*
 * Blueberry-styled coupon view that supplies its layout to the base class. After the base marks
 * the code valid or invalid, it recolors the promo field's background stroke green or red.
 * setApplyCouponButtonColor replaces the apply button's background with a bordered one built from
 * the given color.
 */
package com.ralvevex.app3677.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCouponView(context, attrs, defStyleAttr) {

    fun setApplyCouponButtonColor(color: Int) {
        mApplyCouponButton?.background = blueberryBorderedButtonBg(resources, color)
    }

    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        val blueberryGreen = ContextCompat.getColor(context, R.color.blueberry_green)
        mPromoCodeView?.colorizeBackgroundStroke(blueberryGreen)
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        val blueberryRed = ContextCompat.getColor(context, R.color.blueberry_red)
        mPromoCodeView?.colorizeBackgroundStroke(blueberryRed)
    }

    /**
     * This is called from the base init block, so it returns a constant and reads no instance
     * state.
     */
    override fun getCouponLayout() = R.layout.coupon_view_blueberry
}
