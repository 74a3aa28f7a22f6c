/*
 * Fetches the user's bookings page by page and declines single bookings, passing each result or
 * error back to the view. Paging uses one piece of state, lastId. Each successful non-empty page
 * moves it to that page's last booking. A non-paginated request clears it before asking.
 */
package com.ralvevex.app3677.fragment.history.myappointmentlist

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel

import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController) : MyAppointmentListContract.Presenter() {

    // bookingInfoId of the last loaded booking, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        // A non-paginated request drops the cursor, so the first page is fetched again.
        lastId = if (isPagination) lastId else null
        // lastId goes out as the cursor. After a reset it is null, which requests the first page
        // again.
        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, {
            response: PaginationResponse<AppointmentModel> ->
            val data = response.data
            // An empty page leaves lastId unchanged, so a later paginated request sends the same
            // cursor again.
            if (data != null && data.isNotEmpty()) {
                lastId = data.last().bookingInfoId
            }
            view.onAppointmentsPaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, {
            errorId: Int?, errorMsg: String? ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }

    override fun requestDeclineBooking(appointment: AppointmentModel, position: Int) {
        Timber.d("requestDeclineBooking ${appointment.referenceNumber}")
        // Errors reach the view's showErrorToast through a method reference, which works because
        // it takes the same (errorId, errorMsg) pair.
        menuController.bookingRepository.declineBooking(appointment.referenceNumber, coroutineContext, {
            view.onAppointmentDeclined(appointment, position)
        }, view::showErrorToast)
    }
}
