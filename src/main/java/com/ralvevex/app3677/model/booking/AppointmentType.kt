/*
 * Whether a booking is confirmed as an individual or a group appointment.
 */
package com.ralvevex.app3677.model.booking

enum class AppointmentType {
    Individual,
    Group
}
