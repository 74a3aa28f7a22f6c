package com.ralvevex.app3677.model.booking

/**
 * Booking facts of a service: whether it is booked by groups, how long it takes (minutes) and who
 * provides it.
 */
data class Appointment(
        var isGroupAppointment: Boolean = false,
        var serviceDuration: Int = 0,
        var staffs: List<Staff> = emptyList()
)
