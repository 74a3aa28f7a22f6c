/*
 * Contract between the booking category screen and its presenter. The view receives the outcome of
 * a request through two callbacks and also serves as refresh listener and drawer option. The
 * presenter exposes the request and the screen title.
 */
package com.ralvevex.app3677.fragment.booking.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.booking.BookingCategory

interface BookingCategoryContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)
        /**
         * errorId is a string resource id. Either argument may be null, and showErrorToast
         * receives both as given.
         */
        fun onRequestBookingCategoriesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestBookingCategories()
        abstract fun serverTitle(): String?
    }
}
