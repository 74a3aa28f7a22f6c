/*
 * Selectable date holder that fills the date view with the getMonthDay text, after the base
 * classes set the day name and marker.
 */
package com.ralvevex.app3677.recycler.holder.booking.date

import android.view.View

import com.ralvevex.app3677.util.getMonthDay

import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)

        dateView.text = date.getMonthDay()
    }
}
