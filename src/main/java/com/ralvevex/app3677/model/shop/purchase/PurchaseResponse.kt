package com.ralvevex.app3677.model.shop.purchase

/**
 * The answer to a purchase or a paid booking. With a redirectUrl or parameters, the payment still
 * has to be made on the provider's page.
 */
data class PurchaseResponse(
        var paymentProviderType: PaymentProviderType? = null,
        var redirectUrl: String? = null,
        var parameters: Map<String, String>? = null
)
