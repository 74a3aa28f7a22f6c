package com.ralvevex.app3677.model.shop.coupon

/**
 * A verified coupon: the ids of the products or services it applies to, and either a percent off
 * (percentDiscountAmount) or a fixed amount off per currency (discounts).
 */
data class CouponModel(
        var type: CouponType = CouponType.DISCOUNT,
        var applicantIds: List<Int> = emptyList(),
        var percentDiscountAmount: Int? = null,
        var discounts: List<Discount> = emptyList()
)
