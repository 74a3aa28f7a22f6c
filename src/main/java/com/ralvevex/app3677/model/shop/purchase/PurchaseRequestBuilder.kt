/*
 * Collects the parts of an order through chained setters, each returning this same builder, and
 * build() turns the values held at that moment into a PurchaseRequestModel. Setters may be called
 * in any order or skipped; a skipped part keeps the default set below.
 */
package com.ralvevex.app3677.model.shop.purchase

import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Collects the parts of an order. An empty coupon code is sent as none.
 */
class PurchaseRequestBuilder {

    private var products: List<ProductModel> = emptyList()
    private var delivery: PurchaseDelivery? = null
    private var comment: String? = null
    private var couponCode: String? = null
    private var createAsNewClient = false
    /**
     * Starts as the NOT_SELECTED code, 0, until a payment type is set.
     */
    private var paymentType = PurchasePaymentType.NOT_SELECTED.type
    /**
     * -1 is the code for no payment provider in PurchaseRequestModel.
     */
    private var paymentProvider = -1

    fun setProducts(products: List<ProductModel>) = apply { this.products = products }

    fun setDelivery(delivery: PurchaseDelivery) = apply { this.delivery = delivery }

    fun setComment(comment: String?) = apply { this.comment = comment }

    /**
     * Only "" becomes null; a code of spaces is kept as given.
     */
    fun setCouponCode(couponCode: String?) = apply { this.couponCode = couponCode?.takeIf { it.isNotEmpty() } }

    fun setCreateAsNewClient(createAsNewClient: Boolean) = apply { this.createAsNewClient = createAsNewClient }

    fun setPaymentType(paymentType: Int) = apply { this.paymentType = paymentType }

    fun setPaymentProvider(paymentProvider: Int) = apply { this.paymentProvider = paymentProvider }

    /**
     * Reads the fields at call time, so a build after more setter calls reflects them; the stored
     * products list and delivery are passed on as they are.
     */
    fun build() = PurchaseRequestModel(products, delivery, comment, couponCode, createAsNewClient,
            paymentType, paymentProvider)
}
