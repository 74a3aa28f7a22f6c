/*
 * Shows the booking staff list with the violet layouts, which are the same ones the parent adapter
 * returns, so only the view types are restated here.
 */
package com.ralvevex.app3677.recycler.adapter.booking.staff

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

class VioletBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }

}
