/*
 * Supplies the Substance-styled pieces of the booking flow to code that works against
 * AbstractBookingTemplate. The create methods build the category, services, calendar and
 * confirmation fragments, passing the ids, names and selections from the previous step on
 * unchanged. The remaining methods give list rows their look: one returns a bare layout id, and
 * three inflate a Substance layout into a view holder. Nothing is cached, so each call returns a
 * new fragment or holder.
 */
package com.ralvevex.app3677.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app3677.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app3677.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app3677.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3677.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app3677.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app3677.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment {
        return SubstanceBookingCategoryFragment.newInstance()
    }

    /**
     * The category id and name picked on the category screen are forwarded as they are; no
     * validation happens here.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
        return SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * The additional service ids arrive as a read-only List and are passed on without copying or
     * filtering, so an empty list reaches the calendar fragment as empty.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
        return SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    }

    /**
     * The staff id is passed next to the chosen CalendarItem, so the confirmation screen gets both
     * the slot and the person from the calendar step.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
        return SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    /**
     * Only a layout resource id is returned here, so the caller inflates the category row itself,
     * unlike the three holder methods below that inflate their own layout.
     */
    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_substance
    }

    /**
     * Each holder method inflates its row from the parent the caller supplies and hands the
     * MenuController to the holder unchanged.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder {
        return SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder {
        return SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder {
        return SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
    }
}
