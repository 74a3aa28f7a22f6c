/*
 * Shows one delivery provider row in a RecyclerView: the provider's name and its shipping price,
 * formatted for the given currency. bind first calls the selectItem or unSelectItem hook. Both
 * hooks do nothing here, so subclasses decide how the selected state looks, reaching the name view
 * through getDeliveryNameTv.
 */
package com.ralvevex.app3677.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app3677.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app3677.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val deliveryNameTv = rootView.findViewById<TextView>(R.id.delivery_name)
    private var deliveryProvider: DeliveryProvider? = null

    protected fun getDeliveryNameTv(): TextView {
        return deliveryNameTv
    }

    private val deliveryPriceTv = rootView.findViewById<TextView>(R.id.deliveryPriceTv)

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) {
        val view = itemView
        // Exactly one hook runs on every bind, so a subclass that draws both states also resets a
        // recycled holder.
        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }

        deliveryProvider = provider
        deliveryNameTv.text = provider.name

        // The price is looked up by the currency's id, not by the Currency object.
        val shippingPrice = shippingPrice(provider, currency.id)
        deliveryPriceTv.text = formatPrice(currency, shippingPrice)
    }

    protected open fun selectItem() {

    }

    protected open fun unSelectItem() {

    }
}
