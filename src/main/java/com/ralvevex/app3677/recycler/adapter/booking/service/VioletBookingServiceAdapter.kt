/*
 * Builds booking-service rows from the violet item layout with VioletBookingServiceViewHolder. All
 * data, selection and click handling stay in BaseBookingServiceAdapter.
 */
package com.ralvevex.app3677.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter(private val menuController: MenuController,
                                  onBookingServiceItemClickListener: (BookingService, Int) -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * The return type narrows the base holder type, which Kotlin allows in an override.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_violet, parent, false)
        return VioletBookingServiceViewHolder(view, menuController)
    }
}
