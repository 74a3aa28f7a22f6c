package com.ralvevex.app3677.util

import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.Discountable
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private const val PRICE_PATTERN = "#,##0.##"

private fun formatAmount(amount: Double): String =
        DecimalFormat(PRICE_PATTERN, DecimalFormatSymbols(Locale.US)).format(amount)

/**
 * The price with the currency's symbol in front, e.g. $1,250.5.
 */
fun formatPrice(currency: Currency, price: Double): String = currency.symbolNative + formatAmount(price)

/**
 * The discounted price of the item in the currency.
 */
fun formatPrice(currency: Currency, discountable: Discountable): String =
        formatPrice(currency, discountable.discountedPrice(currency.id))

@JvmName("formatPriceOf")
fun Currency.formatPrice(price: Double): String = formatPrice(this, price)

@JvmName("formatDiscountablePriceOf")
fun Currency.formatPrice(discountable: Discountable): String = formatPrice(this, discountable)

/**
 * An amount taken off the price, e.g. -$5.
 */
fun formatDiscountedPrice(currency: Currency, discount: Double): String = "-" + formatPrice(currency, discount)

@JvmName("formatDiscountedPriceOf")
fun Currency.formatDiscountedPrice(discount: Double): String = formatDiscountedPrice(this, discount)

/**
 * The price given in the currency, or an empty string when the list has none in it.
 */
fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String =
        prices.firstOrNull { it.currencyId == currency.id }?.let { formatPrice(currency, it.value) } ?: ""

@JvmName("bookingServiceFormattedPriceOf")
fun Currency.getBookingServiceFormattedPrice(prices: List<Price>): String =
        getBookingServiceFormattedPrice(this, prices)
