/*
 * How an order reaches the buyer; NOT_SELECTED until one is picked.
 */
package com.ralvevex.app3677.model.shop.purchase.purchasedelivery

enum class DeliveryType {
    NOT_SELECTED,
    DELIVERY,
    PICK_FROM_STORE
}
