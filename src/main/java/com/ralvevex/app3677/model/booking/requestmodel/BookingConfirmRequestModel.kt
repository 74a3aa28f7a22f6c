/*
 * The body confirming a booking: appointment type, the user's comment, an optional coupon code,
 * how it is paid and one entry per booked service.
 */
package com.ralvevex.app3677.model.booking.requestmodel

import com.ralvevex.app3677.model.booking.AppointmentType
import com.ralvevex.app3677.model.booking.payment.BookingPaymentInfo

data class BookingConfirmRequestModel(
        val appointmentType: AppointmentType,
        val comment: String,
        val coupon: String?,
        val paymentInfo: BookingPaymentInfo,
        val times: List<BookingConfirmModel>
)
