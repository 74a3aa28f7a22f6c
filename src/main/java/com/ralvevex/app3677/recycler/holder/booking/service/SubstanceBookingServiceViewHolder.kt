/*
 * Shows a booking service card whose time-and-price line puts the price first, joined to the
 * duration by a comma, and marks selection by showing the card's stroke view.
 */
package com.ralvevex.app3677.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

class SubstanceBookingServiceViewHolder(root: View,
                                        menuController: MenuController)
    : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // Falls back to the duration alone when the base holder's formatted price is empty.
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        stroke.setVisible(isSelected)
    }

    private fun getPriceDurationString(): String {
        return "$formattedPrice, $formattedDuration"
    }
}
