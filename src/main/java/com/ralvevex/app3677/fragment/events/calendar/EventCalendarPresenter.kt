/*
 * Loads calendar data from the event repository held by the menu controller and forwards the
 * results to the view. Each load runs in the presenter's coroutineContext, and every failure goes
 * to onLoadEventsError. Calendar items are kept only if isEventsExists is true.
 */
package com.ralvevex.app3677.fragment.events.calendar

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.EventRepository
import com.ralvevex.app3677.model.event.EventCalendarItem
import com.ralvevex.app3677.util.extension.zip

class EventCalendarPresenter(private val view: EventCalendarContract.View, menuController: MenuController)
    : EventCalendarContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // zip combines both requests. On success, it.first holds the calendar items and it.second
        // holds the day's events, and the view gets the calendar before the list.
        zip(coroutineContext,
                eventRepository.getEventsCalendar(timeInMillis),
                eventRepository.getEventByDate(timeInMillis),
                {
                    val eventsCalendar = ArrayList<EventCalendarItem>()
                    // For example, if only one of three items has isEventsExists true, the view
                    // receives a list of one.
                    for (event in it.first)
                        if (event.isEventsExists)
                            eventsCalendar.add(event)
                    view.onLoadEventsCalendarSuccess(eventsCalendar)

                    view.onLoadEventsSuccess(it.second.toMutableList())
                },
                view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext, {
            val eventsCalendar = ArrayList<EventCalendarItem>()
            for (event in it)
                if (event.isEventsExists)
                    eventsCalendar.add(event)
            view.onLoadEventsCalendarSuccess(eventsCalendar)
        }, view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        eventRepository.getEventByDate(timeInMillis, coroutineContext, { view.onLoadEventsSuccess(it.toMutableList()) }, view::onLoadEventsError)
    }

}
