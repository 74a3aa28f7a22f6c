package com.ralvevex.app3677.model.tool

import android.view.Menu
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.component.Component
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.google.gson.Gson
import timber.log.Timber

/**
 * The shopping cart shared by all shop screens. Each entry is a copy of a product with the
 * dimension and components picked for it and its number of units (quantityInCart); adding the same
 * product with the same picks again adds a unit to its entry. cart() hands out the live list, so
 * screens holding it see every change.
 */
class ProductCartManager {

    private val products = ArrayList<ProductModel>()
    private val gson = Gson()

    fun cart(): ArrayList<ProductModel> = products

    /**
     * Replaces the content of the cart, e.g. with the cart restored at start.
     */
    fun setCart(productModels: List<ProductModel>) {
        products.clear()
        products.addAll(productModels)
        Timber.d("setCart, %d products", products.size)
    }

    /**
     * Adds one unit of the product as currently picked.
     */
    fun addProduct(product: ProductModel) {
        val entry = products.firstOrNull { isSameEntry(it, product) }
        if (entry != null) {
            entry.quantityInCart += 1
            entry.pickedDimension?.quantityInCart = entry.quantityInCart
        } else {
            products.add(copyOf(product).apply {
                quantityInCart = 1
                pickedDimension?.quantityInCart = 1
            })
        }
        synchronizeProductWithCart(product)
        Timber.d("addProduct %d, cart size %d", product.id, products.size)
    }

    fun removeProduct(product: ProductModel) {
        products.remove(product)
    }

    fun incrementProductQuantity(product: ProductModel) {
        product.quantityInCart += 1
        product.pickedDimension?.quantityInCart = product.quantityInCart
    }

    /**
     * The last unit removes the entry.
     */
    fun decrementProductQuantity(product: ProductModel) {
        product.quantityInCart -= 1
        product.pickedDimension?.quantityInCart = product.quantityInCart
        if (product.quantityInCart <= 0) {
            removeProduct(product)
        }
    }

    /**
     * Takes a picked component off a cart entry.
     */
    fun removeComponent(product: ProductModel, component: Component) {
        product.pickedComponents.remove(component)
        component.selectedFreeCount = 0
        component.selectedNotFreeCount = 0
    }

    /**
     * Sets on the product (and each of its dimensions) how many units of it the cart holds.
     */
    fun synchronizeProductWithCart(product: ProductModel) {
        val entries = products.filter { it.id == product.id && it !== product }
        product.quantityInCart = entries.sumBy { it.quantityInCart }
        product.dimensions?.forEach { dimension ->
            dimension.quantityInCart = entries.filter { it.pickedDimension?.id == dimension.id }
                    .sumBy { it.quantityInCart }
        }
    }

    private fun count(): Int = products.sumBy { it.quantityInCart }

    fun clear() {
        products.clear()
    }

    /**
     * Shows the number of units on the menu's cart item, which opens the cart.
     */
    fun updateCounter(menu: Menu, menuController: MenuController) {
        val cartItem = menu.findItem(R.id.menu_item_cart) ?: return
        val title = menuController.activity.getString(R.string.MY_CART)
        cartItem.title = "$title (${count()})"
        cartItem.setOnMenuItemClickListener {
            menuController.navigationController.goMyCart()
            true
        }
    }

    private fun isSameEntry(entry: ProductModel, product: ProductModel): Boolean =
            entry.id == product.id &&
                    entry.pickedDimension?.id == product.pickedDimension?.id &&
                    pickedComponentsKey(entry) == pickedComponentsKey(product)

    private fun pickedComponentsKey(product: ProductModel): List<Triple<Int, Int, Int>> =
            product.pickedComponents.map { Triple(it.id, it.selectedFreeCount, it.selectedNotFreeCount) }
                    .sortedBy { it.first }

    private fun copyOf(product: ProductModel): ProductModel =
            gson.fromJson(gson.toJson(product), ProductModel::class.java)
}
