/*
 * Exposes EventApi calls to list events, fetch details, subscribe and unsubscribe, and look up
 * events by date or as calendar items. Callback methods pass the API Deferred, the caller's
 * CoroutineContext and both callbacks to runAsync, or to runWithoutResultAsync for subscribe and
 * unsubscribe. Both paths also receive the shared TokenErrorHandler. The by-date and calendar
 * lookups also come as overloads returning the raw Deferred, which bypass TokenErrorHandler and
 * leave awaiting and failures to the caller.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.EventApi
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventCalendarItem
import com.ralvevex.app3677.model.event.EventsResponseModel
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred

class EventRepository(
    private val eventApi: EventApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * eventId is nullable and forwarded unchanged; what a null selects is left to EventApi.
     */
    fun getEvents(
        eventId: Long?,
        coroutineContext: CoroutineContext,
        onSuccess: (EventsResponseModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            eventApi.getEvents(eventId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Subscription state is not stored here, so callers must update their own view of it from
     * onSuccess.
     */
    fun subscribeEvent(
        eventId: Long,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runWithoutResultAsync(
            eventApi.subscribeEvent(eventId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Mirror of subscribeEvent with the same completion-only callbacks.
     */
    fun unSubscribeEvent(
        eventId: Long,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runWithoutResultAsync(
            eventApi.unSubscribeEvent(eventId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getEventDetails(
        eventId: Long,
        coroutineContext: CoroutineContext,
        onSuccess: (Event) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            eventApi.getEventDetails(eventId),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Raw Deferred with no TokenErrorHandler; awaiting rethrows any failure. timeInMillis is
     * forwarded without conversion.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> {
        return eventApi.getEventsByDate(timeInMillis)
    }

    /**
     * Callback overload of the same request, routed through runAsync with tokenErrorHandler.
     */
    fun getEventByDate(
        timeInMillis: Long,
        coroutineContext: CoroutineContext,
        onSuccess: (List<Event>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            eventApi.getEventsByDate(timeInMillis),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Raw Deferred counterpart of the callback overload below; the caller handles awaiting and
     * errors.
     */
    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }

    fun getEventsCalendar(
        timeInMillis: Long,
        coroutineContext: CoroutineContext,
        onSuccess: (List<EventCalendarItem>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        runAsync(
            eventApi.getEventsCalendar(timeInMillis),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }
}
