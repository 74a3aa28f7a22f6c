package com.ralvevex.app3677.model.event

import org.joda.time.LocalDateTime

/**
 * One day of a month in the events calendar, telling whether any event takes place on it.
 */
data class EventCalendarItem(
    val date: LocalDateTime? = null,
    val isEventsExists: Boolean = false
)
