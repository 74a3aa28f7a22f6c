/*
 * One day of the suggested calendar and its free service combinations.
 */
package com.ralvevex.app3677.model.booking.suggested

import org.joda.time.LocalDateTime

data class SuggestedCalendarDay(
        val date: LocalDateTime,
        val combinations: List<Combination> = emptyList()
)
