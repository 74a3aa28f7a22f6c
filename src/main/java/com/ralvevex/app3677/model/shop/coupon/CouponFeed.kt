package com.ralvevex.app3677.model.shop.coupon

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * The coupon that a coupon post offers. type and target hold the codes of CouponType and
 * CouponTarget; a coupon gives either a percentage or fixed discounts per currency.
 */
@Parcelize
data class CouponFeed(
        val couponCode: String? = null,
        val imageName: String? = null,
        val description: String? = null,
        val type: Int = 0,
        val target: Int = 0,
        val percentDiscountAmount: String? = null,
        val discounts: @RawValue List<Discount> = emptyList()
) : Parcelable
