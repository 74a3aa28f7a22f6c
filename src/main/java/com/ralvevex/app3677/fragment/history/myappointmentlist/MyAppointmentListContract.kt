/*
 * Declares what the screen listing my bookings and its presenter offer each other: page requests
 * and booking declines go to the presenter, and their results or errors come back to the view.
 */
package com.ralvevex.app3677.fragment.history.myappointmentlist

import androidx.annotation.StringRes

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination tells whether the page continues the loaded list; response.isLast tells
         * that no page follows.
         */
        fun onAppointmentsPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>,
                                                       isPagination: Boolean)

        fun onAppointmentDeclined(appointment: AppointmentModel, position: Int)

        /**
         * Either the string resource id or the message may be null.
         */
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * True continues after the last loaded booking; false restarts from the first page.
         */
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)

        abstract fun requestDeclineBooking(appointment: AppointmentModel, position: Int)
    }
}
