package com.ralvevex.app3677.model.booking.suggested

import com.ralvevex.app3677.model.booking.Staff
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A start time for a service with its staff member, followed by the combinations of the
 * additional services booked after it.
 */
data class Combination(
        val startTime: LocalDateTime,
        val staff: Staff,
        val service: BookingService,
        val combinations: List<Combination> = emptyList()
)
