package com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel

/**
 * How an order is paid; type is its code in the purchase request.
 */
enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(0),
    CASH(1),
    CREDIT_CARD(2)
}
