/*
 * The MVP contract for the booking add-on screen. The view only reports whether the drawer is
 * enabled. The presenter handles add-on toggles, formats prices and durations, and exposes the
 * service id and the ids of the chosen add-ons.
 */
package com.ralvevex.app3677.fragment.booking.additionalservices

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.shop.productdetails.price.Price

interface BookingAdditionalServicesContract {
    interface View : OnDrawerOptionEnabled
    abstract class Presenter : BasePresenter() {
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract fun getFormattedPrice(prices: List<Price>): String
        abstract fun getFormattedDuration(duration: Int): String

        abstract val serviceId: Int
        abstract val additionalServiceIds: List<Int>
    }
}
