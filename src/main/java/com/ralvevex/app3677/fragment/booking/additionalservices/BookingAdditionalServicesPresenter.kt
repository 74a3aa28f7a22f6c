/*
 * Keeps the add-on selection for one booking service and passes formatting to the menu controller:
 * prices go through its currency and durations through its activity. The selection is a plain list
 * of ids that item clicks change, and the fragment reads it when it navigates on.
 */
package com.ralvevex.app3677.fragment.booking.additionalservices

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice

class BookingAdditionalServicesPresenter(private val menuController: MenuController, bookingService: BookingService) : BookingAdditionalServicesContract.Presenter() {

    override val serviceId = bookingService.id

    /**
     * Starts empty for each presenter instance, so a newly built presenter has no add-ons
     * selected.
     */
    override val additionalServiceIds = mutableListOf<Int>()

    override fun getFormattedPrice(prices: List<Price>): String {
        return menuController.currency.getBookingServiceFormattedPrice(prices)
    }

    override fun getFormattedDuration(duration: Int): String {
        return menuController.activity.getBookingServiceDuration(duration)
    }

    /**
     * Adding does not check for duplicates, so two add clicks for id 5 leave [5, 5]. Removing
     * drops only the first match, and removing an id that is not present leaves the list
     * unchanged.
     */
    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            additionalServiceIds.add(additionalServiceId)
        } else {
            additionalServiceIds.remove(additionalServiceId)
        }
    }
}
