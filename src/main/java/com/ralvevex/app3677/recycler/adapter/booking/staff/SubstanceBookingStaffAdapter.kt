/*
 * Lists staff one per row with no "any staff" row, so positions map straight to bookingStaffs
 * indices, and every row uses the single substance layout whatever the view type.
 */
package com.ralvevex.app3677.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app3677.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (Int, Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * Starts at -1, which matches no row, so nothing is highlighted until a row is selected.
     */
    private var lastSelectedPosition: Int = ANY_SELECTED_POSITION

    override fun getLastSelectedPosition(): Int {
        return lastSelectedPosition
    }

    override fun setLastSelectedPosition(lastSelectedPosition: Int) {
        this.lastSelectedPosition = lastSelectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_staff_substance, parent, false)
        return BookingStaffDefaultViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Reports the tapped staff's id and its position; the highlight changes only through
            // selectItem.
            onBookingStaffItemClickListener(bookingStaffs[position].id, position)
        }
    }

    override fun getItemCount(): Int {
        return bookingStaffs.size
    }

}
