/*
 * Appointment row variant that shows the date and the time-with-weekday in two separate views. It
 * hands the status button to AppointmentDeclineHelper's blueberry routine, passing itself as the
 * listener whose onClick posts decline events.
 */
package com.ralvevex.app3677.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app3677.util.getSpaceDayMonth
import com.ralvevex.app3677.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController)
    : BaseMyAppointmentListViewHolder(root, menuController) {

    private var appointmentTime = root.findViewById<TextView>(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)
        dateTv.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)

        // This runs after super.initContent, so the appointment and position that onClick posts
        // are already stored.
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }
}
