/*
 * Uses the shared selectable booking-time adapter with violet-styled rows. After the base bind it
 * hides the top divider of the first row and the bottom divider of the last row, so dividers show
 * only between rows.
 */
package com.ralvevex.app3677.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app3677.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController, onBookingTimeClickListener: (CalendarItem, position: Int) -> Unit) : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false)
        return VioletBookingTimeViewHolder(view, menuController.appConfigStorage.timeFormat)
    }

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // onCreateViewHolder here only returns VioletBookingTimeViewHolder, so this check narrows
        // the type for the divider fields.
        if (holder !is VioletBookingTimeViewHolder) return

        holder.dividerTop.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        // Both visibilities are set on every bind because holders are recycled across positions.
        // With a single item, position 0 is also itemCount - 1, so both dividers are hidden.
        holder.dividerBottom.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
    }
}
