/*
 * Shows the booking staff list with the blueberry layouts, keeping the leading "any staff" row and
 * all binding and selection behaviour of its parent adapter.
 */
package com.ralvevex.app3677.recycler.adapter.booking.staff

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

class BlueberryBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.item_booking_staff_any_blueberry else R.layout.item_booking_staff_blueberry
    }

}
