/*
 * Base holder for one wish-list row: bind goes through initContent, which stores the model, loads
 * the product picture with a default drawable, sets the title and fills the price. The stored
 * model is read later by the container click, which opens product details for it, and by the
 * delete actions in the subclasses.
 */
package com.ralvevex.app3677.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.WishModel
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import com.ralvevex.app3677.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {
    /**
     * Set only in initContent. A click before the first bind would throw because this lateinit
     * property is still unset.
     */
    protected lateinit var wishModel: WishModel

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)
    private val productContainer: ConstraintLayout = root.findViewById(R.id.product_container)

    init {
        productContainer.setOnClickListener {
            menuController.navigationController.goProductDetails(wishModel.productId)
        }
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: WishModel) {
        wishModel = model
        menuController.imageDownloader.downloadArtyGeekImage(imageView, model.productPicture(),
                R.drawable.product_default)
        titleView.text = model.name
        initPriceView(model)
    }

    /**
     * When prices are hidden, no currency is set or the list is empty, priceView is cleared.
     */
    private fun initPriceView(model: WishModel) {
        val currency: Currency? = menuController.currency
        if (!menuController.appConfigStorage.appSettings.isPricesHidden && currency != null && !model.prices.isEmpty()) {
            // Shows the lowest of the product's prices
            val price: Price = model.prices.minBy { it.value }!!
            // minBy cannot return null here because the list was checked as non-empty. With price
            // values 5 and 3 the view shows 3 followed directly by currency.code, with no space
            // between them.
            priceView.text = "${price.value}${currency.code}"
        } else {
            priceView.text = ""
        }
    }
}
