package com.ralvevex.app3677.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Asks for dates with free time from date on.
 */
data class SuggestedDatesRequestModel(
        val additionalServiceIds: List<Int>,
        val date: LocalDateTime,
        val isGroupAppointment: Boolean
)
