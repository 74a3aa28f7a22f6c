/*
 * Binds a product list row: name, price, wish icon, out-of-stock label and picture. Tapping the
 * row opens product details by id. Tapping the price view posts a WishButtonClickedEvent on the
 * default EventBus. bind passes the model to the cart manager before storing and displaying it,
 * and calls the base bind last to set the discount badge. Both click handlers read the lateinit
 * model, so they depend on bind having run.
 */
package com.ralvevex.app3677.recycler.holder.shop.productlist

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.product.productPicture
import com.ralvevex.app3677.recycler.util.getValidCurrency
import com.ralvevex.app3677.recycler.util.showListProductPrices
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.preventMultipleClick

import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View,
                                 menuController: MenuController)
    : BaseProductListViewHolder(itemView, menuController) {

    private val productName = itemView.findViewById<TextView>(R.id.product_name)
    private val productPrice = itemView.findViewById<TextView>(R.id.product_price)
    private val startFromLabel = itemView.findViewById<TextView>(R.id.startFromLabel)
    private val oldPrice = itemView.findViewById<TextView>(R.id.before_price)
    private val outOfStock = itemView.findViewById<TextView>(R.id.outOfStockTitle)
    private val productPhoto = itemView.findViewById<ImageView>(R.id.product_photo)

    /**
     * Both drawables are loaded once per holder. The pressed one is passed to colorizeDrawable
     * with the brand color on every bind, and the !! on it throws if it failed to load.
     */
    private val wishPressedDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist_pressed)
    private var wishDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_wishlist)

    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }

        // The wish icon is drawn as the end drawable of the price view
        itemView.findViewById<View>(R.id.product_price)
            .setOnClickListener { onWishListClicked(it) }
    }

    @CallSuper
    override fun bind(model: ProductModel) {
        val itemView = this.itemView

        // The cart manager receives the model before any field is read from it for display.
        menuController.productCartManager.synchronizeProductWithCart(model)
        this.model = model

        productName.text = model.name

        val brandColor = menuController.brandColor
        colorizeDrawable(wishPressedDrawable!!, brandColor)

        val drawable = if (model.isWished) {
            wishPressedDrawable
        } else {
            wishDrawable
        }
        // The icon goes in the relative end slot, so in right-to-left layouts it sits on the left
        // of the price.
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        val currency = getValidCurrency(menuController)
        val showPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden

        // This holder passes its start-from label. The Substance holder passes null instead.
        showListProductPrices(showPricesHidden, model, currency, startFromLabel, productPrice,
                oldPrice)

        outOfStock.setVisible(model.isOutOfStock())

        val imageDownloader = menuController.imageDownloader
        val productPicture = model.productPicture()
        imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(productPicture, R.drawable.ic_blueberry_placeholder, productPhoto)

        // The base bind runs last, and only the discount badge depends on it.
        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        // preventMultipleClick is called on the tapped view before the event is posted.
        view.preventMultipleClick()
        val eventBus = EventBus.getDefault()
        eventBus.post(WishButtonClickedEvent(model))
    }
}
