/*
 * Builds booking-service rows from the substance item layout with
 * SubstanceBookingServiceViewHolder. List content, selection and row clicks all come from
 * BaseBookingServiceAdapter, so this class only creates holders.
 */
package com.ralvevex.app3677.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit) :
        BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_substance, parent, false)
        // The holder gets only the inflated row and the menu controller, with no extra callbacks,
        // unlike the blueberry variant.
        return SubstanceBookingServiceViewHolder(view, menuController)
    }
}
