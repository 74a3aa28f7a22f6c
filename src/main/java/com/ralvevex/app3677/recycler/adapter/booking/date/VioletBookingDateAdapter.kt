/*
 * Reuses the base date adapter with the item_booking_date_violet layout and
 * VioletBookingDateViewHolder. Each tap reports the row's position to the constructor's callback.
 */
package com.ralvevex.app3677.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app3677.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(
    private val onBookingDateClickListener: (Int) -> Unit
) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_booking_date_violet, parent, false)
        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Reports the position captured at bind time. The adapter does not select the row itself,
        // so the highlight moves only when the caller calls selectItem.
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }
}
