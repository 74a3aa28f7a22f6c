package com.ralvevex.app3677.model.shop.purchase

/**
 * The online payment services. value() is the provider's code in a purchase or booking request.
 */
enum class PaymentProviderType(private val value: Int) {
    NONE(0),
    CREDIT_GUARD(1),
    PAY_PAL(2),
    VISA(3),
    LIQ_PAY(4);

    fun value(): Int = value
}
