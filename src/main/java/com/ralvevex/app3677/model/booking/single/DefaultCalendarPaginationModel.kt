package com.ralvevex.app3677.model.booking.single

import com.ralvevex.app3677.model.booking.RecommendedDate

/**
 * One more period of the default calendar.
 */
data class DefaultCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val defaultCalendar: DefaultCalendar
)
