package com.ralvevex.app3677.model.history

import com.ralvevex.app3677.model.settings.Currency

/**
 * A product of a past purchase, with the components bought with it.
 */
data class PurchaseAppProduct(
        val name: String? = null,
        val imageName: String? = null,
        val amount: Int = 0,
        val price: Double = 0.0,
        val priceWithDiscount: Double = 0.0,
        val currency: Currency = Currency(0, "", ""),
        val productComponents: List<PurchaseAppProduct>? = null
)
