/*
 * Shows one component of a cart item: its name, its picture with a default fallback, and its price
 * with its total quantity. It can also ask for the component's removal. Removal posts an event on
 * the default EventBus, built from the builder passed to the constructor. With no builder, the
 * remove button gets no listener. bind stores the component that the click handler reads, so bind
 * must run before the button can be clicked.
 */
package com.ralvevex.app3677.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3677.model.shop.productdetails.component.Component
import com.ralvevex.app3677.model.shop.productdetails.component.productPicture
import com.ralvevex.app3677.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.formatPrice

import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(
    root: View,
    private val menuController: MenuController,
    cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?
) : RecyclerView.ViewHolder(root) {

    private lateinit var component: Component

    private val photoView: ImageView by view(this, R.id.subproduct_photo)
    private val titleView: TextView by view(this, R.id.subproduct_title)
    private val priceView: TextView by view(this, R.id.subproduct_price)

    init {
        cartSubProductRemovedBuilder?.also {
            root.findViewById<View>(R.id.remove_from_cart_button)
                .setOnClickListener {
                    // The shared builder is given this holder's current component right before
                    // each build. The event therefore carries whatever component the row shows at
                    // click time.
                    cartSubProductRemovedBuilder
                        .setSubProduct(component)
                    EventBus.getDefault().post(cartSubProductRemovedBuilder.build())
                }
        }
    }

    fun bind(model: Component) {
        component = model
        titleView.text = model.productName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(),
            R.drawable.product_default)

        val currency = menuController.currency
        // The price is hidden when the app settings hide prices or when no currency is set.
        // Otherwise SUB_PRODUCT_PRICE gets the formatted price and the total quantity.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE,
                formatPrice(currency, model), model.totalQuantity())
            // Visibility is set back explicitly, because a recycled holder may have hidden the
            // price for an earlier row.
            priceView.setVisible(true)
        }
    }
}
