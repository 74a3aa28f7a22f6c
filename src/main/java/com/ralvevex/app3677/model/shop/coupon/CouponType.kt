package com.ralvevex.app3677.model.shop.coupon

/**
 * What a coupon gives: a discount on prices, or free shipping. type() is the code a coupon post
 * carries.
 */
enum class CouponType(private val type: Int) {
    DISCOUNT(0),
    FREE_SHIPPING(1);

    fun type(): Int = type
}
