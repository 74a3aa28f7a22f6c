/*
 * Violet confirm-service row, built directly on the base holder, so it has no struck-through old
 * price. It shows the bare title and the start date in dot format. Duration and final price share
 * the price field.
 */
package com.ralvevex.app3677.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice
import com.ralvevex.app3677.util.getDotDate
import com.ralvevex.app3677.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(
    root: View,
    menuController: MenuController
) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = getDotDate(startDate)
        // The context is the receiver that getBookingServiceDuration needs.
        with(root.context) {
            val duration = getBookingServiceDuration(service.duration)
            val price = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())
            // An empty formatted price leaves only the duration; otherwise the two are joined with
            // a slash.
            priceView.text = if (price.isNotEmpty()) "$duration/$price" else duration
        }
    }
}
