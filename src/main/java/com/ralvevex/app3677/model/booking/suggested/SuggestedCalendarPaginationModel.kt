package com.ralvevex.app3677.model.booking.suggested

import com.ralvevex.app3677.model.booking.RecommendedDate

/**
 * One more period of the suggested calendar.
 */
data class SuggestedCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
