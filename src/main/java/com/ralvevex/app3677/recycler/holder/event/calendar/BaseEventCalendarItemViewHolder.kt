/*
 * Base calendar row that fills in the event name and the address of its location; subclasses
 * extend bind with their own styling and, because of @CallSuper, must call this version.
 */
package com.ralvevex.app3677.recycler.holder.event.calendar

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.event.Event

abstract class BaseEventCalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameView = itemView.findViewById<TextView>(R.id.name)
    private val locationView = itemView.findViewById<TextView>(R.id.location_text)

    @CallSuper
    open fun bind(event: Event) {
        nameView.text = event.name
        locationView.text = event.location.address
    }
}
