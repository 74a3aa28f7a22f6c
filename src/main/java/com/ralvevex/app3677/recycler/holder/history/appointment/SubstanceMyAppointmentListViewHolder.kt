/*
 * Appointment row variant with a single dot-formatted date. Its status button is set up by
 * AppointmentDeclineHelper's substance routine, with this holder as the listener.
 */
package com.ralvevex.app3677.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app3677.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController) : BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        // This call must come first because the base stores the model and position that onClick
        // posts.
        super.initContent(model, position)

        dateTv.text = getDotDate(model.bookingDate)

        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
