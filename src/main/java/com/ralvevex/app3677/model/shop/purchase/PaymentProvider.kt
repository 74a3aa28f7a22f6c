package com.ralvevex.app3677.model.shop.purchase

/**
 * A payment service offered by the app. Callers read the type as a property or through getType().
 */
class PaymentProvider(
        var name: String = "",
        @get:JvmName("typeValue")
        var type: PaymentProviderType = PaymentProviderType.NONE
) {
    fun getType(): PaymentProviderType = type
}
