package com.ralvevex.app3677.model.shop.coupon

/**
 * A cart product's total before and after a coupon.
 */
data class DiscountedProductModel(
        val name: String,
        val newPrice: Double,
        val oldPrice: Double
)
