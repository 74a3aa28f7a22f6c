/*
 * Contract between the booking services screen and its presenter. The view receives load results
 * and refresh gestures and reports whether the drawer is enabled. The presenter loads services and
 * holds the selected service id and the chosen additional service ids.
 */
package com.ralvevex.app3677.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.booking.bookingservice.BookingService

interface BookingServicesContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * Either argument may be null; both are passed unchanged to showErrorToast.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestBookingServices()
        abstract fun serverTitle(): String?
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun getAdditionalServiceIds(): List<Int>
        /**
         * The fragment writes this id when it selects a service with additional services and reads
         * it to skip repeat taps.
         */
        abstract var serviceId: Int
        abstract fun clearAdditionalServices()
    }
}
