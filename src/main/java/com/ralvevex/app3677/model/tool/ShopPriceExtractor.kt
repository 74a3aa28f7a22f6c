package com.ralvevex.app3677.model.tool

import com.ralvevex.app3677.model.shop.productdetails.price.Price

object ShopPriceExtractor {

    /**
     * The value of the price in the given currency, or 0 when there is none in it.
     */
    @JvmStatic
    fun extract(prices: List<Price>?, currencyId: Int): Double {
        return prices?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
    }
}
