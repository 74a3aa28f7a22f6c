/*
 * Payment-type list for booking: every holder comes from the booking template's
 * getPaymentTypeViewHolder, while binding and selection are inherited from BasePaymentTypeAdapter.
 */
package com.ralvevex.app3677.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
        menuController: MenuController,
        onPaymentTypeClickListener: ((Int) -> Unit)
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
