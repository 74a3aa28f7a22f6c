/*
 * Wraps one PurchaseModel; equality and hashCode follow that single property.
 */
package com.ralvevex.app3677.model.eventbus.shop

import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
