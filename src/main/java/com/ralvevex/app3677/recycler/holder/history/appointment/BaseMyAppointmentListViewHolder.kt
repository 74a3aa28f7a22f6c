/*
 * Base list row for one appointment. bind stores the model and its adapter position and fills the
 * booking id, and subclasses add the date and the status button through initContent. A tap on the
 * whole row opens the appointment details, and this holder's own onClick posts a decline event on
 * the default EventBus.
 */
package com.ralvevex.app3677.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View,
                                               private val menuController: MenuController) : RecyclerView.ViewHolder(root), View.OnClickListener {

    /**
     * This is set only in initContent, and both click paths read it, so a click before the first
     * bind would throw UninitializedPropertyAccessException.
     */
    private lateinit var appointment: AppointmentModel
    private var appointmentPosition: Int = 0

    protected val dateTv: TextView = root.findViewById(R.id.booking_date_tv)
    protected val appointmentBtn: TextView = root.findViewById(R.id.appointment_status)
    private val bookingIdTv = root.findViewById<TextView>(R.id.booking_id_tv)

    init {
        // The appointment is read at click time, so a recycled holder navigates using its latest
        // bind.
        root.setOnClickListener { menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId) }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
