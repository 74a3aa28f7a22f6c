/*
 * Supplies the violet look for the booking flow. It has four factory methods that pass their
 * arguments unchanged to each fragment's newInstance, a layout id for category rows, and three
 * view-holder builders for recycler lists. Every holder builder inflates a violet item layout with
 * the given parent and passes the same MenuController through. Callers therefore supply both a
 * parent and a controller, and get back a holder typed to its violet class.
 */
package com.ralvevex.app3677.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app3677.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app3677.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app3677.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3677.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app3677.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app3677.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): VioletBookingCategoryFragment = VioletBookingCategoryFragment.newInstance()

    /**
     * categoryId and categoryName go to the services fragment as given; nothing here checks the
     * id's range or an empty name.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
        return VioletBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * additionalServiceIds may be empty; it is forwarded untouched along with serviceId,
     * categoryName and description.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>) : VioletBookingCalendarFragment {
        return VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    }

    /**
     * selectedStaffId is passed alongside the chosen CalendarItem, so the confirm screen receives
     * both values in one newInstance call.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
        return VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    /**
     * Returns only a layout resource id for the caller to inflate, unlike the holder methods
     * below, which inflate their own views.
     */
    override fun getBookingCategoryLayoutRes() = R.layout.item_booking_category_violet

    /**
     * Each call inflates a fresh view for a new holder, so this belongs in a recycler's create
     * step, not its bind step.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController):
            VioletAdditionalServiceViewHolder = VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController):
            VioletBookingConfirmServiceViewHolder = VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController):
            VioletPaymentTypeViewHolder = VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)

}
