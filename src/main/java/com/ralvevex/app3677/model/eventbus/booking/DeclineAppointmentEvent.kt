/*
 * Pairs an AppointmentModel with an integer position; equality compares both values.
 */
package com.ralvevex.app3677.model.eventbus.booking

import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
