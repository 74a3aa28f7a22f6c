/*
 * Defines the two sides of the event calendar screen: the presenter loads data for a timestamp in
 * milliseconds, and the view receives it through success and error callbacks.
 */
package com.ralvevex.app3677.fragment.events.calendar

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventCalendarItem
import com.ralvevex.app3677.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener,
            OnDrawerOptionEnabled {
        fun onLoadEventsSuccess(events: MutableList<Event>)
        fun onLoadEventsCalendarSuccess(eventsCalendar: MutableList<EventCalendarItem>)
        /**
         * Both error details are nullable, so an error may carry an id, a message, either or
         * neither.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventsFullCalendar(timeInMillis: Long)
        abstract fun loadEventsCalendar(timeInMillis: Long)
        abstract fun loadEventsByDate(timeInMillis: Long)
    }

}
