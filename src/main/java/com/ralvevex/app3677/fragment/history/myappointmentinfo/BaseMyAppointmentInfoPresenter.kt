/*
 * Sends the view's requests to repositories reached through the menu controller. Each call passes
 * the inherited coroutineContext and view methods as the success and error callbacks, so results
 * go straight back to the view and the presenter keeps no state of its own.
 */
package com.ralvevex.app3677.fragment.history.myappointmentinfo

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class BaseMyAppointmentInfoPresenter(
        private val view: BaseMyAppointmentInfoContract.View,
        private val menuController: MenuController
) : BaseMyAppointmentInfoContract.Presenter() {

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // Only the reference number is sent. On success the view gets back the same model it
        // passed in, not a fresh copy from the server.
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext,
            {
                view.onAppointmentDeclined(appointmentModel)
            },
            view::showErrorToast)
    }

    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        // The view's method references are passed directly, so the fetched model reaches
        // onAppointmentReceived unchanged.
        menuController.myAccountRepository.getMyAppointmentInfo(appointmentId, coroutineContext,
                                                     view::onAppointmentReceived,
                                                     view::showErrorToast)
    }
}
