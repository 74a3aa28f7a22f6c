package com.ralvevex.app3677.model.settings

/**
 * bookingInterval: minutes between the times offered in a free session; must be above 0.
 */
data class BookingConfig(var bookingInterval: Int = 30)
