/*
 * Fills one booked service row with name, duration, price, weekday and time range from an
 * AppointmentService, with all formatting delegated to shared util helpers.
 */
package com.ralvevex.app3677.recycler.holder.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.history.appointment.AppointmentService
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.getBookingConfirmServiceTime
import com.ralvevex.app3677.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        val min = serviceNameWithDuration.resources.getString(R.string.MIN)
        // The MIN resource string is appended right after the duration with no space, so a service
        // named Cut lasting 30 shows as "Cut, 30" followed by that string.
        serviceNameWithDuration.text = "${model.name}, ${model.duration}$min"
        servicePrice.text = model.price.currency.formatPrice(model.price.value)
        serviceTimeDay.text = model.startDate.getWeekDate()
        // The hour text is built from both the start and end dates of the service.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
