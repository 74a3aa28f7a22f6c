package com.ralvevex.app3677.model.shop.purchase.purchasemodel

import com.ralvevex.app3677.model.history.PurchaseAppProduct
import com.ralvevex.app3677.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A past purchase. status: 0 new, 1 in progress, 2 delivered, 3 returned.
 */
data class PurchaseModel(
        var id: Int = 0,
        var orderedDate: LocalDateTime? = null,
        var status: Int = 0,
        var price: Double = 0.0,
        var discount: Double = 0.0,
        var shipmentPrice: Double = 0.0,
        var currency: Currency = Currency(0, "", ""),
        var products: List<PurchaseAppProduct> = emptyList()
)
