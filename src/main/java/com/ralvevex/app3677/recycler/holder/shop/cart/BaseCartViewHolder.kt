/*
 * Binds one cart product to a row: photo or placeholder, title, prices, a quantity counter and a
 * nested list of picked components. Subclasses supply onViewBind and may call
 * onRemoveFromCartClicked for their own remove control. Counter changes and removals both go
 * through the menu controller's product cart manager and then call onUpdateListener so the owner
 * can refresh. Photo and title clicks are wired once in init and open details for whichever
 * product is bound when the click happens.
 */
package com.ralvevex.app3677.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app3677.model.shop.productdetails.product.productPicture
import com.ralvevex.app3677.model.tool.ProductCartManager
import com.ralvevex.app3677.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app3677.recycler.util.getValidCurrency
import com.ralvevex.app3677.recycler.util.showListProductPrices
import com.ralvevex.app3677.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.PositiveNumberPicker

/**
 * Click handlers read the lateinit product, so bind must run before the row can be tapped.
 */
abstract class BaseCartViewHolder(val root: View,
                         protected val menuController: MenuController,
                         private val onUpdateListener: () -> Unit) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Counter callback values: 1 increments and -1 decrements the cart quantity; any other
         * value changes nothing in the cart but still triggers onUpdateListener.
         */
        private const val INCREMENTED = 1
        private const val DECREMENTED = -1
    }

    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)
    private val placeholder: View = root.findViewById(R.id.placeholder)
    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)
    /**
     * Captured once in init, while the counter callback reads menuController.productCartManager
     * again on each change.
     */
    private val productCartManager: ProductCartManager

    /**
     * Set by bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var product: ProductModel

    /**
     * Property initializers above run first, so the views exist before the listeners are attached.
     */
    init {
        productCartManager = menuController.productCartManager
        initClickListener()
    }

    fun bind(model: ProductModel) {
        this.product = model
        // Runs after product is assigned, so subclasses can read the new product here.
        onViewBind()
        with(model) {
            takeIfNotNullNorEmpty(productPicture())
            menuController.imageDownloader.downloadArtyGeekImage(productPhotoView, productPicture())
            // The placeholder shows only when the picture is null or empty.
            placeholder.setVisible(productPicture().isNullOrEmpty())
            counterHorizontalView.apply {
                setMaxNumber(availableQuantity())
                setOverflowMessage(counterHorizontalView.context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK))
                setOnCounterChange { change ->
                    menuController.productCartManager.also {
                        when (change) {
                            INCREMENTED -> it.incrementProductQuantity(this@BaseCartViewHolder.product)
                            DECREMENTED -> it.decrementProductQuantity(this@BaseCartViewHolder.product)
                        }
                    }
                    onUpdateListener()
                }
                // Shows the product's current cart quantity after the cap and callback are set.
                setCounter(quantityInCart)
            }
            titleView.text = name
            setupProductPrice()
            fillSubProductsList()
        }
    }

    private fun initClickListener() {
        productPhotoView.setOnClickListener {
            onProductClicked()
        }
        titleView.setOnClickListener {
            onProductClicked()
        }
    }

    private fun fillSubProductsList() {
        val pickedComponents = product.getPickedComponents()
        val notEmpty = pickedComponents.isNotEmpty()
        subProductsRecycler.setVisible(notEmpty)
        cartIngredientsTitle.setVisible(notEmpty)
        // When there are no picked components, the recycler and its title are hidden and the old
        // adapter is left in place.
        if (notEmpty) {
            subProductsRecycler.apply {
                layoutManager = LinearLayoutManager(context)
                // A new adapter is built on every bind, with an event builder already carrying
                // this product.
                adapter = CartSubProductAdapter(
                    pickedComponents, menuController, CartComponentRemovedEvent.Builder().setProduct(product)
                )
                // Holders are reused, so without this check each rebind would add another divider.
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
            }
        }
    }

    private fun setupProductPrice() {
        showListProductPrices(false, product, getValidCurrency(menuController),
                null, priceView, oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Removes the bound product and then notifies the owner so the list can refresh.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener()
    }

    protected abstract fun onViewBind()
}
