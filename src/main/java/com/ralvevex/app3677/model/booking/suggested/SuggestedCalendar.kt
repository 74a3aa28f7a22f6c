package com.ralvevex.app3677.model.booking.suggested

/**
 * The free combinations of a service with its additional services, day by day.
 */
data class SuggestedCalendar(val days: List<SuggestedCalendarDay> = emptyList())
