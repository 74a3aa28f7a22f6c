package com.ralvevex.app3677.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * The period to fetch free times for, with the additional services booked along.
 */
data class CalendarRequestModel(
        val from: LocalDateTime,
        val to: LocalDateTime,
        val additionalServiceIds: List<Int>,
        val isGroupAppointment: Boolean
)
