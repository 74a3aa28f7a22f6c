/*
 * Binds one booking calendar cell: the selection marker shows only when the caller passes
 * isSelected, and the background is transparent for free items and blueberry_red for all others.
 */
package com.ralvevex.app3677.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

class BlueberryBookingCalendarViewHolder(
    private val root: View
) : RecyclerView.ViewHolder(root) {

    private val selectedDayView: ImageView by view(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)
        // Both branches set a colour, so a recycled holder never keeps the previous item's
        // background.
        if (calendarItem.isFree()) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
        }
    }
}
