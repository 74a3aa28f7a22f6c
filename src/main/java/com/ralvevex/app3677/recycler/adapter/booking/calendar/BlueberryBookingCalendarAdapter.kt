/*
 * Shows CalendarItem entries in a RecyclerView using one fixed row layout, binding each item with
 * a flag that says whether it is the selected row. Tapping a row reports the item and its position
 * to the constructor's listener, but only for free items; the tap does not select the row.
 * Selection changes only when selectItem or unSelectAll is called, and both share
 * lastSelectedPosition with onBindViewHolder so that the old and new rows are redrawn.
 */
package com.ralvevex.app3677.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(private val onBookingCalendarItemClickListener :
                                      BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener)
    : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    /**
     * Holds the index of the highlighted row, or NO_SELECTED_POSITION (-1) when no row is
     * highlighted. Each bound position is compared against it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items = mutableListOf<CalendarItem>()

    interface OnBookingCalendarItemClickListener {
        fun onBookingCalendarItemClick(calendarItem : CalendarItem, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_booking_calendar_blueberry, parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps on items that are not free are ignored, so the listener only ever receives
                // free items.
                if (items[position].isFree) {
                    onBookingCalendarItemClickListener.onBookingCalendarItemClick(items[position], position)
                }
            }
        })
    }

    override fun getItemCount(): Int  {
        return items.size
    }

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing items without clearing them, and leaves lastSelectedPosition
     * unchanged.
     */
    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Marks both the new and the previous row as changed and then stores the new index. The
     * rebinds run after this method returns, so they see the updated value: moving from 2 to 5
     * redraws rows 2 and 5, and only row 5 is highlighted.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Redraws the previously highlighted row and then clears the selection, so no row binds as
     * selected.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
