package com.ralvevex.app3677.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * One booked service: its start time and the staff member, or null for any.
 */
data class BookingConfirmModel(
        val bookingServiceId: Int,
        val staffId: Int?,
        val time: LocalDateTime
)
