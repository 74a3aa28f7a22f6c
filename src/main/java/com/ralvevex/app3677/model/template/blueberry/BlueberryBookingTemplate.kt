/*
 * Blueberry variant of the booking template, where each override builds a Blueberry fragment for a
 * booking step or a Blueberry view holder from a Blueberry layout. The factory arguments form a
 * chain: a category id and name open the services step. A service id, name, description and extra
 * service ids then open the calendar step. A CalendarItem and staff id open the confirmation step.
 * The class holds no state.
 */
package com.ralvevex.app3677.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app3677.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app3677.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app3677.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3677.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app3677.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app3677.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    /**
     * Each fragment comes from its class's newInstance, with the arguments forwarded unchanged.
     */
    override fun createCategoryFragment(): BlueberryBookingCategoryFragment =
        BlueberryBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment =
        BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * additionalServiceIds carries extra services picked alongside serviceId, and the list, which
     * may be empty, is passed on as given.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>):
            BlueberryBookingCalendarFragment = BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment =
            BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each holder is built from a view inflated from its Blueberry layout under parent, plus the
     * MenuController.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryAdditionalServiceViewHolder =
            BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryBookingConfirmServiceViewHolder =
            BlueberryBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_blueberry), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder =
            BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)

    /**
     * Unlike the other row factories, this returns only a layout id, so creating the view is left
     * to the caller.
     */
    override fun getBookingCategoryLayoutRes(): Int = R.layout.item_booking_category_blueberry
}
