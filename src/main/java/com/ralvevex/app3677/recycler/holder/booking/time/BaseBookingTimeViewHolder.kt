/*
 * Base holder for a booking time slot that writes the slot's time, formatted with the given
 * TimeFormat, and toggles a selection overlay. Subclasses that override bind call super first,
 * then add their own selection styling.
 */
package com.ralvevex.app3677.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.settings.appstyle.TimeFormat
import com.ralvevex.app3677.util.extension.android.setVisible

abstract class BaseBookingTimeViewHolder(
    root: View,
    private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView = root.findViewById<TextView>(R.id.time)
    private val selectedOverlayView = root.findViewById<View>(R.id.selectedOverlay)

    /**
     * BaseBookingTimeViewHolder implementation calls super method at first line
     */
    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // The list times must hold at least one entry, because only index 0 is read and shown.
        timeView.text = timeFormat.format(baseCalendarItem.times[0])
        selectedOverlayView.setVisible(isSelected)
    }
}
