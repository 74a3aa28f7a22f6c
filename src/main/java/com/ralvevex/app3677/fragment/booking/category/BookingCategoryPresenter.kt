/*
 * Presenter that takes the booking repository and menu config storage from MenuController when it
 * is built. It passes category requests to the repository with the coroutineContext inherited from
 * BasePresenter. Success goes to the view's success callback and failure to its error callback, so
 * each request ends in exactly one of them as the repository calls back.
 */
package com.ralvevex.app3677.fragment.booking.category

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.network.repository.BookingRepository
import com.ralvevex.app3677.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(view: BookingCategoryContract.View,
                               menuController: MenuController)
    : BookingCategoryContract.Presenter() {

    private val view: BookingCategoryContract.View = view
    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // The first lambda receives the category list and the second receives the error id and
        // message.
        bookingRepository.getBookingCategories(coroutineContext, {
            view.onRequestBookingCategoriesSuccess(it)
        }, {  errorId: Int?, errorMsg: String? ->
            view.onRequestBookingCategoriesError(errorId, errorMsg)
        })
    }

    /**
     * Looks up the title of the navigation item whose menu type is BOOKING in the stored menu
     * config.
     */
    override fun serverTitle(): String {
        return menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }
}
