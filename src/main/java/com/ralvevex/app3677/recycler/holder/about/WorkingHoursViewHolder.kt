/*
 * Shows one working-hours period as "start - end", with both times printed in UTC by a formatter
 * the adapter supplies. setTimeFormat must be called before bind.
 */
package com.ralvevex.app3677.recycler.holder.about

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.about.TimePeriod

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val workHourView: TextView = itemView.findViewById(R.id.work_hour)
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()
    /**
     * Lateinit: calling bind before setTimeFormat throws UninitializedPropertyAccessException.
     */
    private lateinit var timeFormatterExplicit: DateTimeFormatter

    fun bind(timePeriod: TimePeriod) {
        val formattedStart = formatHour(timePeriod.start)
        val formattedEnd = formatHour(timePeriod.end)
        workHourView.text = formattedStart + " - " + formattedEnd
    }

    private fun formatHour(timeMillis: Long): String {
        // Forcing UTC prints the millisecond value's UTC time whatever zone the supplied formatter
        // carries, so times come out with no device-zone shift.
        return timeFormatterExplicit.withZoneUTC().print(timeMillis)
    }

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }
}
