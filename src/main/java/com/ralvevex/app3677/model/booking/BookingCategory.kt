package com.ralvevex.app3677.model.booking

/**
 * A group of bookable services. Hidden categories are not listed.
 */
data class BookingCategory(
        var id: Int = 0,
        var title: String = "",
        var image: String? = null,
        var isVisible: Boolean = true
)
