/*
 * Keeps the calendar items for a booking time picker and one selected position, and leaves view
 * creation to subclasses. A row click only passes the item and its position to the listener. A row
 * is drawn as selected once the caller calls selectItem, which rebinds the new and the previous
 * row. unSelectAll rebinds the selected row and clears the selection.
 */
package com.ralvevex.app3677.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(
        protected val menuController: MenuController,
        private val onBookingTimeClickListener: (CalendarItem, position: Int) -> Unit
) : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    /**
     * Holds NO_SELECTED_POSITION (-1) when nothing is selected; no bound position can equal it, so
     * no row is drawn as selected.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items = mutableListOf<CalendarItem>()

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        // Selection is kept by index, not by item.
        val isSelected = lastSelectedPosition == position
        holder.bind(items[position], isSelected)
        // The lambda captures the position from this bind and reports that position on a click.
        holder.itemView.setOnClickListener({ onBookingTimeClickListener.invoke(items[position], position) })
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
