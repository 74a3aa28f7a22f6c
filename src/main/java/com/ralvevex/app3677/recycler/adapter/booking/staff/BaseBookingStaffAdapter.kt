/*
 * Holds the staff list and the single-selection bookkeeping shared by the booking staff adapters;
 * subclasses store the selected position and decide how positions map to rows.
 */
package com.ralvevex.app3677.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.Staff
import com.ralvevex.app3677.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(
        protected val menuController: MenuController,
        protected val onBookingStaffItemClickListener: (bookingStaffId: Int, position: Int) -> Unit
) : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    companion object {
        const val FIRST_SELECTED_POSITION = 0
        const val ANY_SELECTED_POSITION = -1
    }

    protected val bookingStaffs: MutableList<Staff> = mutableListOf()

    protected abstract fun getLastSelectedPosition(): Int
    protected abstract fun setLastSelectedPosition(position: Int)

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)
        notifyDataSetChanged()
    }

    /**
     * Redraws the newly chosen row and the previously chosen one, then records the new position;
     * the old position must be read before it is overwritten, or the old row keeps its highlight.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(getLastSelectedPosition())
        setLastSelectedPosition(position)
    }

}
