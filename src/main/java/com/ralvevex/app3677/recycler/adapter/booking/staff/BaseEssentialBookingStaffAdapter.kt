/*
 * Adds a leading "any staff" row before the staff entries, so position n shows staff n - 1. The
 * view type is a layout resource id: onCreateViewHolder inflates that layout and picks the "any"
 * or default holder from it, and subclasses switch themes only by overriding getItemViewType.
 */
package com.ralvevex.app3677.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app3677.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app3677.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (bookingStaffId: Int, position: Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * Starts at 0, so the "any staff" row is highlighted until another row is selected.
     */
    private var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    override fun getLastSelectedPosition(): Int {
        return lastSelectedPosition
    }

    override fun setLastSelectedPosition(lastSelectedPosition: Int) {
        this.lastSelectedPosition = lastSelectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only the four listed layouts are accepted; any other view type throws.
        return when (viewType) {
            R.layout.item_booking_staff_any_blueberry, R.layout.item_booking_staff_any_violet ->
                BookingStaffAnyViewHolder(view, menuController)
            R.layout.item_booking_staff_blueberry, R.layout.item_booking_staff_violet ->
                BookingStaffDefaultViewHolder(view, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val staffId: Int
        // Position 0 is the "any staff" item, so staff entries are shifted by one
        if (position > 0) {
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1], lastSelectedPosition == position)
            staffId = bookingStaffs[position - 1].id
        } else {
            holder.bind(lastSelectedPosition == position)
            // The "any" row reports -1 as its staff id to the click listener, together with its
            // position 0.
            staffId = ANY_SELECTED_POSITION
        }
        holder.itemView.setOnClickListener {
            onBookingStaffItemClickListener(staffId, position)
        }
    }

    override fun getItemCount(): Int {
        // For example, with three staff the list has four rows, and position 2 binds
        // bookingStaffs[1].
        return bookingStaffs.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }

}
