package com.ralvevex.app3677.model.shop.productdetails.baseproductmodel

import com.ralvevex.app3677.model.shop.productdetails.dimension.Dimension

fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? {
    // Null when dimensions is null or empty. On a tie, the first cheapest dimension is kept.
    return dimensions?.minBy { it.discountedPrice(currencyId) }
}

// True without dimensions, with a single one, or when all share the first one's price
fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean {
    val dimensions = dimensions ?: return true
    val pickedDimensionPrice = dimensions.firstOrNull()?.price(currencyId) ?: -1.0

    // An empty list reaches else and returns false. Prices are compared as exact Doubles.
    return when(dimensions.size) {
        1 -> true
        else -> dimensions.isNotEmpty() && dimensions.all { it.price(currencyId) == pickedDimensionPrice }
    }
}
