/*
 * Lists calendar events and has the main template of the menu controller build each row holder. A
 * tapped row's event id is reported to the listener given at construction. setEvents replaces the
 * whole list and redraws every row.
 */
package com.ralvevex.app3677.recycler.adapter.event.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder

import timber.log.Timber

class EventCalendarRecyclerAdapter(private val menuController: MenuController,
                                   private val onCalendarEventItemClickListener: OnCalendarEventItemClickListener)
    : RecyclerView.Adapter<BaseEventCalendarItemViewHolder>() {

    interface OnCalendarEventItemClickListener {
        fun onCalendarEventItemClick(eventId: Long)
    }

    /**
     * The adapter's own copy of the events; setEvents clears and refills it instead of keeping the
     * caller's list.
     */
    private val events: MutableList<Event> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventCalendarItemViewHolder {
        return menuController.mainTemplate.createCalendarRecyclerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseEventCalendarItemViewHolder, position: Int) {
        holder.bind(events[position])
        // The click listener is set on every bind, replacing any listener left from the holder's
        // earlier position.
        holder.itemView.setOnClickListener {
            Timber.d("onCalendarEventItemClick")
            // The event is looked up when the tap happens, using the position this row was bound
            // at.
            onCalendarEventItemClickListener.onCalendarEventItemClick(events[position].id)
        }
    }

    override fun getItemCount(): Int = events.size

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

}
