/*
 * Payment-type list for the shop: every holder is built by the shop template from a LayoutInflater
 * for the parent's context, while binding and selection come from BasePaymentTypeAdapter.
 */
package com.ralvevex.app3677.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(
        menuController: MenuController,
        onPaymentTypeClickListener: ((Int) -> Unit)
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The second parameter is the view type; it is not used to pick a holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController
                .shopTemplate
                .createPaymentTypeViewHolder(LayoutInflater.from(viewGroup.context), viewGroup, menuController)
    }
}
