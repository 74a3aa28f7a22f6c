package com.ralvevex.app3677.model.shop.purchase.purchasedelivery

/**
 * Who receives the order.
 */
data class DeliveryInfo(
        var firstName: String? = null,
        var lastName: String? = null,
        var phone: String? = null,
        var email: String? = null
)
