package com.ralvevex.app3677.model.booking.payment

/**
 * How a booking is paid: type, currency, the full price or only the deposit, and the payment
 * provider's code (-1 for none).
 */
data class BookingPaymentInfo(
        val paymentType: PaymentType,
        val currencyId: Int,
        val isFull: Boolean,
        val paymentProvider: Int
)
