/*
 * Violet styling of a payment option: selection only swaps the left-side icon between selected and
 * unselected drawables, leaving text and background untouched.
 */
package com.ralvevex.app3677.recycler.holder.payment

import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

class VioletPaymentTypeViewHolder(itemView: View, menuController: MenuController) : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
