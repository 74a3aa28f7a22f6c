/*
 * Lists time periods in rows built from a layout id chosen by the caller. Each bind applies a
 * date-time formatter, so setTimeFormatter has to be called before the first bind. Data and
 * formatter are set separately, and only the data setter triggers a refresh.
 */
package com.ralvevex.app3677.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.model.about.TimePeriod
import com.ralvevex.app3677.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app3677.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(private val itemLayoutId: Int)
    : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    /**
     * Accessing this before setTimeFormatter runs throws UninitializedPropertyAccessException on
     * the first bind.
     */
    private lateinit var formatter: DateTimeFormatter
    private val workingHours = mutableListOf<TimePeriod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        // The formatter is reapplied on every bind because a recycled holder may still hold one
        // set earlier.
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    /**
     * No refresh is requested here, so rows already bound keep the old format until they are
     * rebound or setWorkingHours is called.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
