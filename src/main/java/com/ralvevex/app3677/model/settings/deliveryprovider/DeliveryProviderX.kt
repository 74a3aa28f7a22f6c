package com.ralvevex.app3677.model.settings.deliveryprovider

import com.ralvevex.app3677.model.tool.ShopPriceExtractor

/**
 * The shipping price in the currency, 0 when the provider has none in it.
 */
fun shippingPrice(provider: DeliveryProvider, currencyId: Int): Double =
        ShopPriceExtractor.extract(provider.prices, currencyId)

@JvmName("shippingPriceOf")
fun DeliveryProvider.shippingPrice(currencyId: Int): Double = shippingPrice(this, currencyId)

/**
 * The order total from which shipping is free in the currency.
 */
fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double =
        ShopPriceExtractor.extract(minPrices, currencyId)
