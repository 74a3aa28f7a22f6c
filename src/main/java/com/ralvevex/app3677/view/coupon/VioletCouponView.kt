/*
 * Coupon view variant that only swaps in its own layout resource and leaves everything else to
 * BaseCouponView.
 */
package com.ralvevex.app3677.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R

class VioletCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int {
        return R.layout.coupon_view_violet
    }
}
