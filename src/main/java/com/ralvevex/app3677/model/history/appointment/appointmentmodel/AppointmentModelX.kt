/*
 * Marks a booking cancelled in place and stops offering another cancellation.
 */
package com.ralvevex.app3677.model.history.appointment.appointmentmodel

fun AppointmentModel.setStatusCancelled() {
    status = AppointmentStatus.CANCELED
    isAbleToCancel = false
}
