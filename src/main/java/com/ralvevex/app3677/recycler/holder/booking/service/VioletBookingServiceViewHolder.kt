/*
 * Shows a booking service card with duration and price in two separate text views, filled straight
 * from the base holder's formatted strings after its own binding; unlike the other card holders
 * here, it does not check for an empty price.
 */
package com.ralvevex.app3677.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View,
                                     menuController: MenuController)
    : BaseBookingServiceViewHolder(root, menuController) {

    private val durationView: TextView = root.findViewById(R.id.booking_service_duration)
    private val priceView: TextView = root.findViewById(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        durationView.text = formattedDuration
        priceView.text = formattedPrice
    }
}
