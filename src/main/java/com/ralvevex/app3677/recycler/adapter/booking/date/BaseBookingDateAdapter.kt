/*
 * Holds the date list and the single-selection state shared by the date adapters. Subclasses
 * supply onCreateViewHolder and may add click handling on top of the base onBindViewHolder. Each
 * row is bound with its LocalDateTime and a flag that says whether it is the selected row.
 */
package com.ralvevex.app3677.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

@Suppress("LeakingThis")
abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    companion object {

        const val FIRST_SELECTED_POSITION = 0
    }

    /**
     * Starts at 0, so the first date appears selected before selectItem is ever called.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION
    protected val dates = mutableListOf<LocalDateTime>()

    /**
     * Subclasses that override this must call super, otherwise rows are never bound with their
     * date and selection state.
     */
    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Returns the index of the first date whose day of year matches; the year and time of day are
     * not compared. Returns -1 when no date matches.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        for (i in 0 until dates.size) {
            if (dates[i].dayOfYear == date.dayOfYear) {
                return i
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int): LocalDateTime {
        return dates[position]
    }

    /**
     * Marks the new and the previous row as changed before storing the new index; the later
     * rebinds use the stored value.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
