/*
 * Builds booking-service rows from the blueberry item layout. Each row holder receives the menu
 * controller and two callbacks beyond the row click that the base adapter handles: one taking an
 * Int and a Boolean for additional-service clicks, and one taking the service for the next button.
 * The adapter passes these to each holder without using them itself.
 */
package com.ralvevex.app3677.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

/**
 * The row-click lambda is not stored here but handed to BaseBookingServiceAdapter, which sets it
 * on each bound row.
 */
class BlueberryBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
                                     private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                     private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit)
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(
                view,
                menuController,
                onAdditionalServiceItemClickListener,
                onBookingServiceNextButtonClickListener
        )
    }
}
