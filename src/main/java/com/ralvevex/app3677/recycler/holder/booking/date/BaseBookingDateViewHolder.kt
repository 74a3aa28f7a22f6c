/*
 * Base holder for a booking date row: it finds the day-of-week and date text views through the
 * view delegate, and on bind writes the short day-of-week name.
 */
package com.ralvevex.app3677.recycler.holder.booking.date

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingDateViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    protected val dayOfWeekView: TextView by view(R.id.day_of_week)

    protected val dateView: TextView by view(R.id.date)

    /**
     * Subclasses must call super so the short day name is set before they fill dateView or replace
     * the day text.
     */
    @CallSuper
    open fun bind(date: LocalDateTime, isSelected: Boolean) {
        dayOfWeekView.text = date.dayOfWeek().asShortText
    }
}
