package com.ralvevex.app3677.model.shop.coupon

/**
 * What a coupon applies to. type() is the code a coupon post carries.
 */
enum class CouponTarget(private val type: Int) {
    WHOLE_SHOP(0),
    ALL_SERVICES(1);

    fun type(): Int = type
}
