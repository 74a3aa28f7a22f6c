package com.ralvevex.app3677.model.booking.bookingservice

import com.ralvevex.app3677.model.shop.productdetails.price.Price

/**
 * Each price less the service's own discount and the coupon's in the same currency, never below 0.
 * A price of 200 with 20 off and a coupon of 30 gives 150.
 */
fun BookingService.calculateFinalPrices(): List<Price> = prices.map { price ->
    val discount = (discounts + couponDiscounts).filter { it.currencyId == price.currencyId }
            .sumByDouble { it.value }
    Price(price.currencyId, maxOf(price.value - discount, 0.0))
}

fun BookingService.isDiscounted(): Boolean =
        calculateFinalPrices().zip(prices).any { (final, price) -> final.value < price.value }

/**
 * The share taken off each price, in percent, by currency id: 150 instead of 200 gives 25.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> =
        calculateFinalPrices().zip(prices)
                .filter { (_, price) -> price.value > 0 }
                .associate { (final, price) -> price.currencyId to (price.value - final.value) / price.value * 100 }
