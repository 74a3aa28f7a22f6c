/*
 * Declares the factories a booking flow needs from a concrete template: fragments for picking a
 * category, services, a calendar slot and a confirmation, plus view holders for rows inside those
 * screens. The parameter lists chain the screens, because the category name handed to the services
 * fragment is taken again by the calendar fragment, together with the chosen service data.
 */
package com.ralvevex.app3677.model.template.abstracttemplate

import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3677.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app3677.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app3677.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app3677.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app3677.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    @LayoutRes
    abstract fun getBookingCategoryLayoutRes(): Int

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    /**
     * Takes the category and service names as plain strings, so the calendar screen gets them as
     * arguments. additionalServiceIds is a non-null list that may be empty.
     */
    abstract fun createCalendarFragment(serviceId: Int, categoryName: String, serviceName: String,
                                        additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    /**
     * Needs both a CalendarItem and a separate staffId.
     */
    abstract fun createConfirmationFragment(item: CalendarItem, staffId: Int): BaseBookingConfirmFragment

    /**
     * All three holder factories take the parent ViewGroup first and a MenuController second.
     */
    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, controller: MenuController): BaseAdditionalServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, controller: MenuController): BasePaymentTypeViewHolder

    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, controller: MenuController): BaseBookingConfirmServiceViewHolder
}
