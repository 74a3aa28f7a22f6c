/*
 * The states a booking can be in: booked, completed or cancelled.
 */
package com.ralvevex.app3677.model.history.appointment.appointmentmodel

enum class AppointmentStatus {
    BOOKED,
    COMPLETED,
    CANCELED
}
