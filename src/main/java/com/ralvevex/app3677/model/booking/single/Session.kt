package com.ralvevex.app3677.model.booking.single

import com.ralvevex.app3677.model.booking.Staff
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A period in which a staff member is free to provide the service.
 */
data class Session(
        val startTime: LocalDateTime,
        val endTime: LocalDateTime,
        val staff: Staff,
        val service: BookingService
)
