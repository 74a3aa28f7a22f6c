package com.ralvevex.app3677.model.booking

import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse

/**
 * The booking made, to be put in the device calendar, and the payment still to be made, if any.
 */
data class BookingConfirmResponse(
        var bookingConfirmInfo: AppointmentModel = AppointmentModel(),
        var purchaseResponse: PurchaseResponse? = null
)
