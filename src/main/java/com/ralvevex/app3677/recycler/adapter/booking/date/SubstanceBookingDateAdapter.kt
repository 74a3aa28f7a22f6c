/*
 * Uses the base date adapter's list and selection with the item_booking_date_substance layout, and
 * adds tap handling that passes the row's position to the constructor's callback. The callback
 * receives only an index, so the caller can map it back with getDateByPosition. A tap does not
 * change the selection here.
 */
package com.ralvevex.app3677.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app3677.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(private val onBookingDateClickListener: (Int) -> Unit) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_booking_date_substance, parent, false)
        return SubstanceBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // Lets the base class bind the date and selected state. The listener below is reassigned
        // on every bind, so a recycled view never keeps a previous row's listener.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBookingDateClickListener.invoke(position)
            }
        })
    }
}
