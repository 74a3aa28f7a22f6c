/*
 * Shared confirm-service binding for the main styles. After the base fills the time, it writes the
 * title joined with the formatted duration, the start date, the final price in the current
 * currency, and the list price as a struck-through old price. The strike-through is set once at
 * construction because the flag survives rebinding. The old price is visible only for discounted
 * services, but its text is set either way.
 */
package com.ralvevex.app3677.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3677.model.booking.bookingservice.isDiscounted
import com.ralvevex.app3677.util.getBookingComfirmServiceDate
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice
import com.ralvevex.app3677.util.extension.currentCurrency
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(
    root: View,
    menuController: MenuController
) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // Using or keeps the view's existing paint flags and only adds strike-through.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        // Runs first so the time view is filled before the other fields.
        super.bind(service, startDate)
        val duration = root.context.getBookingServiceDuration(service.duration)
        nameView.text = service.title + ", " + duration
        dateView.text = getBookingComfirmServiceDate(startDate)
        priceView.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())
        oldPrice.setVisible(service.isDiscounted())
        oldPrice.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
    }
}
