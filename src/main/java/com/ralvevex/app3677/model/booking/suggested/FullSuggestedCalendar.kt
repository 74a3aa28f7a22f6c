/*
 * The suggested calendar with the service's booking facts and recommended dates;
 * SuggestedCalendarPaginationModel carries no Appointment.
 */
package com.ralvevex.app3677.model.booking.suggested

import com.ralvevex.app3677.model.booking.Appointment
import com.ralvevex.app3677.model.booking.RecommendedDate

data class FullSuggestedCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
