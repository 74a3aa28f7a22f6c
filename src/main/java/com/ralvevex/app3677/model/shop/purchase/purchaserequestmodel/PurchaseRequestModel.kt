package com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel

import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.purchasedelivery.PurchaseDelivery

/**
 * An order: the cart's products with their picks, delivery, comment, coupon, payment type code and
 * payment provider code (-1 for none).
 */
data class PurchaseRequestModel(
        val products: List<ProductModel>,
        val delivery: PurchaseDelivery?,
        val comment: String?,
        val couponCode: String?,
        val createAsNewClient: Boolean,
        val paymentType: Int,
        val paymentProvider: Int
)
