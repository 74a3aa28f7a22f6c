package com.ralvevex.app3677.model.history.appointment

import com.ralvevex.app3677.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A booked service with its price, duration (minutes) and time.
 */
data class AppointmentService(
        var name: String = "",
        var price: AppointmentServicePrice = AppointmentServicePrice(),
        var duration: Int = 0,
        var startDate: LocalDateTime? = null,
        var endDate: LocalDateTime? = null
)

/**
 * What a booked service cost, in the currency it was booked in.
 */
data class AppointmentServicePrice(
        var currency: Currency = Currency(0, "", ""),
        var value: Double = 0.0
)
