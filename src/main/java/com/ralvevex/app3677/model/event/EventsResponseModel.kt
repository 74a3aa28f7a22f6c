package com.ralvevex.app3677.model.event

/**
 * One page of events; the id of the last event is the cursor of the next page.
 */
data class EventsResponseModel(
    val data: List<Event> = emptyList(),
    val isLast: Boolean = true
)
