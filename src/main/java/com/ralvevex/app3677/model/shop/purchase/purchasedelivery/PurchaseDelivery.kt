package com.ralvevex.app3677.model.shop.purchase.purchasedelivery

import com.ralvevex.app3677.model.account.AccountAddress

/**
 * How an order reaches the buyer: picked up in the store, or delivered to address by the shipment
 * provider.
 */
class PurchaseDelivery {
    var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED
    var address: AccountAddress? = null
    var shipmentProviderId: Int? = null
    var deliveryInfo: DeliveryInfo? = null
}
