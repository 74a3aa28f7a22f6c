/*
 * Declares the Retrofit endpoints for app events: one event's details, an event list, events by
 * date, calendar items, and subscribing or unsubscribing, all keyed by Long ids. A null eventId in
 * getEvents omits appEventId from the query.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventCalendarItem
import com.ralvevex.app3677.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>

    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    /**
     * Both date calls send the Long time in milliseconds under the same dateStamp query name.
     */
    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") timeInMillis: Long): Deferred<List<Event>>

    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") timeInMillis: Long): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

}
