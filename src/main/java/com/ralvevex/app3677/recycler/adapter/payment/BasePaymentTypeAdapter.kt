/*
 * Base for single-choice payment provider lists whose subclasses only create the holders. It binds
 * each provider with a selected flag, selects a row on tap by redrawing the old and new rows, and
 * reports the chosen provider's type value to the callback.
 */
package com.ralvevex.app3677.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.purchase.PaymentProvider
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
        protected val menuController: MenuController,
        protected val onPaymentTypeClickListener: ((Int) -> Unit)
) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {
    companion object {
        private const val NO_SELECTED_POSITION = 0
    }

    /**
     * Starts at 0, so the first row is drawn as selected before any click.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    private val loginTypes = mutableListOf<PaymentProvider>()

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int = loginTypes.size

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * Does nothing on an empty list; otherwise it acts like a tap on row 0 and fires the callback.
     */
    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].getType().value())
    }

    /**
     * Redraws both the new and the previous row so the old one loses its marker. Re-selecting the
     * same row notifies it twice.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
