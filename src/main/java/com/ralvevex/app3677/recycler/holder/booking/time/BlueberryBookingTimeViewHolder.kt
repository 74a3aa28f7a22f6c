/*
 * Holder for a single time label that shows a LocalTime in the configured TimeFormat; it has no
 * selection state and does not extend BaseBookingTimeViewHolder.
 */
package com.ralvevex.app3677.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.appstyle.TimeFormat
import com.ralvevex.app3677.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(
    root: View,
    private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    /**
     * Takes a bare LocalTime rather than a CalendarItem.
     */
    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
