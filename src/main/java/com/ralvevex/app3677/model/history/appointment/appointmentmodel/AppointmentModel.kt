package com.ralvevex.app3677.model.history.appointment.appointmentmodel

import com.ralvevex.app3677.model.history.appointment.AppointmentService
import com.ralvevex.app3677.model.history.appointment.AppointmentStaff
import com.ralvevex.app3677.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A booking of the user: its services and staff, its total price, deposit and discount in currency,
 * its total duration (minutes), and whether it may still be cancelled. referenceNumber names it
 * when it is declined.
 */
data class AppointmentModel(
        var bookingId: Int = 0,
        var bookingInfoId: Int = 0,
        var referenceNumber: String = "",
        var bookingDate: LocalDateTime? = null,
        var status: AppointmentStatus = AppointmentStatus.BOOKED,
        var isAbleToCancel: Boolean = false,
        var price: Double = 0.0,
        var deposit: Double = 0.0,
        var discount: Double = 0.0,
        var currency: Currency = Currency(0, "", ""),
        var duration: Int = 0,
        var appointmentServices: List<AppointmentService> = emptyList(),
        var appointmentStaffs: List<AppointmentStaff>? = null
)
