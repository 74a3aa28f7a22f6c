package com.ralvevex.app3677.model.shop.productdetails.product

import com.ralvevex.app3677.model.file.geekFile.GeekFile
import com.ralvevex.app3677.model.shop.productdetails.Description
import com.ralvevex.app3677.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3677.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app3677.model.shop.productdetails.component.Component
import com.ralvevex.app3677.model.shop.productdetails.component.paidPrice

/**
 * A shop product as the server sends it (isDeleted once the shop has removed it), and, in the
 * cart, with the units, dimension and components the user picked. A null quantity means its stock
 * is not counted. Callers read the wish flag and the picked components both as properties and
 * through isWished() / setWished() / getPickedComponents().
 */
class ProductModel(
        var id: Int = 0,
        var name: String = "",
        var categoryName: String? = null,
        var files: ArrayList<GeekFile> = ArrayList(),
        var descriptions: List<Description>? = null,
        var additionalProducts: List<AdditionalProduct> = emptyList(),
        var productsForSet: List<AdditionalProduct> = emptyList(),
        var components: List<Component> = emptyList(),
        var numberOfFreeComponents: Int = 0,
        var quantity: Int? = null,
        var quantityInCart: Int = 0,
        var isDeleted: Boolean = false
) : BaseProductModel() {

    @get:JvmName("isWishedValue")
    @set:JvmName("setWishedValue")
    var isWished: Boolean = false

    @get:JvmName("pickedComponentsList")
    @set:JvmName("setPickedComponentsList")
    var pickedComponents: ArrayList<Component> = ArrayList()

    val hasComponents: Boolean
        get() = components.isNotEmpty()

    fun isWished(): Boolean = isWished

    fun setWished(isWished: Boolean) {
        this.isWished = isWished
    }

    fun getPickedComponents(): List<Component> = pickedComponents

    /**
     * One unit at the picked dimension's price (or the product's own), discounts applied, plus the
     * paid components, times the units in the cart.
     */
    fun totalPrice(currencyId: Int): Double {
        val unitPrice = pickedDimension?.discountedPrice(currencyId) ?: discountedPrice(currencyId)
        val componentsPrice = pickedComponents.sumByDouble { it.paidPrice(currencyId) }
        return (unitPrice + componentsPrice) * quantityInCart
    }
}
