/*
 * Binds a product list row: name, like button image, prices, out-of-stock label, picture and a
 * brand-colored discount badge. It looks its views up with findViewById on every bind rather than
 * keeping them in fields. Tapping the row opens product details by id. Tapping the like container
 * posts a WishButtonClickedEvent on the default EventBus. Unlike the Essential holder, bind does
 * not touch the cart manager, and the click handlers read the lateinit model that bind stores.
 */
package com.ralvevex.app3677.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3677.model.shop.productdetails.product.productPicture
import com.ralvevex.app3677.recycler.util.getValidCurrency
import com.ralvevex.app3677.recycler.util.showListProductPrices
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.preventMultipleClick

import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController)
    : BaseProductListViewHolder(itemView, menuController) {

    /**
     * Drawable resource ids for the like button, chosen by the model's isWished flag.
     */
    companion object {
        private val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        private val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }

    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot)
                .setOnClickListener { onProductClicked() }
        itemView.findViewById<View>(R.id.like_button_container)
                .setOnClickListener { onWishListClicked(it) }
    }

    override fun bind(model: ProductModel) {
        val itemView = this.itemView

        this.model = model

        val label: TextView = itemView.findViewById(R.id.productName)
        label.text = model.name

        val itemLiked = model.isWished
        itemView.findViewById<ImageView>(R.id.likeButton)
                .setImageResource(if (itemLiked) LIKED_DRAWABLE else UNLIKED_DRAWABLE)

        val currency = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden

        // No start-from label view is passed, so only the price and old-price views are filled.
        showListProductPrices(isPricesHidden, model,
                currency,
                null,
                itemView.findViewById(R.id.productPrice),
                itemView.findViewById(R.id.oldPrice))
        itemView.findViewById<TextView>(R.id.outOfStock).setVisible(model.isOutOfStock())
        menuController.imageDownloader
                .downloadArtyGeekImage(itemView.findViewById(R.id.productPhoto),
                        model.productPicture(),
                        R.drawable.ic_substance_placeholder)

        // The badge background is recolored on every bind. The base bind that follows then decides
        // whether the badge shows and sets its text.
        itemView.findViewById<TextView>(R.id.discountBadgeView).setBackgroundColor(menuController.brandColor)

        super.bind(model)
    }

    private fun onProductClicked() {
        val navigationController = menuController.navigationController
        navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(view: View) {
        view.preventMultipleClick()
        val eventBus = EventBus.getDefault()
        eventBus.post(WishButtonClickedEvent(model))
    }
}
