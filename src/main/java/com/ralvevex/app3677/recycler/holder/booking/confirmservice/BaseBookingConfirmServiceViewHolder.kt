/*
 * Base holder for one service row on the booking confirmation screen. It looks up the name, price,
 * date and time views. Its bind fills only the time, and subclasses fill the rest after calling
 * super.bind, which @CallSuper enforces.
 */
package com.ralvevex.app3677.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.util.getBookingConfirmServiceTime
import com.ralvevex.app3677.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end is the start plus the duration in minutes, e.g. start 10:00 with duration 90
        // gives an 11:30 end.
        timeView.text = getBookingConfirmServiceTime(startDate, startDate.plusMinutes(service.duration))
    }
}
