package com.ralvevex.app3677.model.history.appointment

/**
 * A staff member of a booking, with the comment left for them.
 */
data class AppointmentStaff(
        var name: String = "",
        var imageName: String? = null,
        var comment: String? = null
)
