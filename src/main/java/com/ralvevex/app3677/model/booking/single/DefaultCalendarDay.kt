/*
 * One day of the default calendar with its free sessions, empty when none.
 */
package com.ralvevex.app3677.model.booking.single

import org.joda.time.LocalDateTime

data class DefaultCalendarDay(
        val date: LocalDateTime,
        val sessions: List<Session> = emptyList()
)
