/*
 * Defines the contract for the appointment info screen: the presenter loads one appointment by id
 * or declines a booking, and the view gets the results and errors through its callbacks.
 */
package com.ralvevex.app3677.fragment.history.myappointmentinfo

import androidx.annotation.StringRes

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel

interface BaseMyAppointmentInfoContract {

    interface View : OnDrawerOptionEnabled {

        /**
         * Both arguments are nullable, so an error can arrive as a string resource id, as a plain
         * message, or as both.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)

        fun onAppointmentReceived(response: AppointmentModel)
        fun onAppointmentDeclined(appointmentModel: AppointmentModel)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppointmentInfo(appointmentId: Int)

        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
