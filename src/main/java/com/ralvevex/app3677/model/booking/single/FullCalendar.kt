/*
 * The default calendar with the service's booking facts and recommended dates;
 * DefaultCalendarPaginationModel carries no Appointment.
 */
package com.ralvevex.app3677.model.booking.single

import com.ralvevex.app3677.model.booking.Appointment
import com.ralvevex.app3677.model.booking.RecommendedDate

data class FullCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val calendar: DefaultCalendar
)
