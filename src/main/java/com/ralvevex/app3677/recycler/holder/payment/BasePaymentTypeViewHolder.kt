/*
 * Base holder for a payment option row: bind writes the provider name onto one button, then hands
 * the selected or unselected look to a subclass, so every bind resets the styling a recycled
 * holder may carry from an earlier row.
 */
package com.ralvevex.app3677.recycler.holder.payment

import android.view.View
import android.widget.Button
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn: Button

    init {
        paymentTypeBtn = itemView.findViewById(R.id.payment_type_btn)
    }

    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name

        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }
    }

    abstract fun selectItem()

    abstract fun unSelectItem()
}
