/*
 * Holds an adapter-owned list of events for RecyclerView adapters, binds each event to a view
 * holder and sends row taps to a listener. Subclasses decide which layouts and holders to create,
 * and receive the menu controller and listeners to pass into them. Callers replace the list with
 * setEvents, append with addEvents, or flip one event's subscription flags with updateEvent, and
 * each of these notifies the RecyclerView so it redraws.
 */
package com.ralvevex.app3677.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.holder.event.list.BaseEventViewHolder

import timber.log.Timber

abstract class BaseEventAdapter(protected val menuController: MenuController,
                                protected val onEventItemClickListener: OnEventItemClickListener,
                                protected val onEventShareItemClickListener: OnEventShareItemClickListener,
                                protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
                                protected val onEventLocationClickListener: OnEventLocationClickListener
) : RecyclerView.Adapter<BaseEventViewHolder>() {

    companion object {
        private val TAG: String = BaseEventAdapter::class.java.simpleName
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }

    /**
     * Callers' lists are copied into this list with addAll, so later changes to a caller's list do
     * not reach the adapter until setEvents or addEvents is called again.
     */
    protected val events: MutableList<Event> = mutableListOf()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount() = events.size

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun updateEvent(eventId: Long) {
        // first throws NoSuchElementException when no event has this id. Otherwise the match is
        // replaced with a copy whose canSubscribe and isSubscribed are both inverted (canSubscribe
        // false with isSubscribed true becomes true with false), and only that row is redrawn.
        val event = events.first { it.id == eventId }
        val positionEventUpdated = events.indexOf(event)
        events[positionEventUpdated] = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
        notifyItemChanged(positionEventUpdated)
    }
}
