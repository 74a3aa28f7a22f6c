package com.ralvevex.app3677.model.booking.single

/**
 * The free sessions of a service, day by day.
 */
data class DefaultCalendar(val days: List<DefaultCalendarDay> = emptyList())
