/*
 * Presenter for the booking services screen of one category. requestBookingServices asks the
 * repository for that category's services and sends the result straight to the view's success or
 * error callback. It also takes the booking title from the menu configuration and keeps a list of
 * chosen additional service IDs, which clicks add to or remove from and clearAdditionalServices
 * empties.
 */
package com.ralvevex.app3677.fragment.booking.services

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.network.repository.BookingRepository
import com.ralvevex.app3677.model.settings.NavigationItem
import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View,
                               menuController: MenuController,
                               val categoryId: Int) :
                                        BookingServicesContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * Stays -1 until serviceId is set, meaning no service has been chosen.
     */
    override var serviceId: Int = NO_SERVICE_ID
    private var additionalServiceIds: MutableList<Int> = mutableListOf()

    companion object {
        private val TAG = BookingServicesPresenter::class.java.simpleName
        const val NO_SERVICE_ID = -1
    }

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        // The view's callbacks are passed as function references, so the presenter keeps no copy
        // of the result and the view handles both success and error itself.
        bookingRepository.getBookingServices(categoryId,
                coroutineContext,
                view::onRequestBookingServicesSuccess,
                view::onRequestBookingServicesError)
    }


    override fun serverTitle() = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    /**
     * Returns the backing list itself rather than a copy, so later clicks and clears show up in
     * the caller's reference.
     */
    override fun getAdditionalServiceIds() = additionalServiceIds

    /**
     * The add never checks for duplicates, so adding an ID twice stores it twice and one later
     * removal leaves one copy behind; removing an ID that is not present changes nothing.
     */
    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd)
            additionalServiceIds.add(additionalServiceId)
        else
            additionalServiceIds.remove(additionalServiceId)
    }

    override fun clearAdditionalServices() = additionalServiceIds.clear()
}
