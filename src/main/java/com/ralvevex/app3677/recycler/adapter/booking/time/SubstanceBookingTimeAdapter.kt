/*
 * Plugs a substance-styled row holder into the shared selectable booking-time adapter, which keeps
 * the items, the selection and the click wiring. The time format is read from the menu
 * controller's app config storage each time a holder is created, so every new holder uses the
 * format current at that moment.
 */
package com.ralvevex.app3677.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app3677.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController, onBookingTimeClickListener: (CalendarItem, position: Int) -> Unit) : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false)
        return SubstanceBookingTimeViewHolder(view, menuController.appConfigStorage.timeFormat)
    }
}
