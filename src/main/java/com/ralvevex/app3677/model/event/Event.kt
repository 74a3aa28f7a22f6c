package com.ralvevex.app3677.model.event

import com.ralvevex.app3677.model.Location
import org.joda.time.LocalDateTime

/**
 * An event of the app. canSubscribe and isSubscribed are flipped together when the user attends or
 * leaves it.
 */
data class Event(
    val id: Long = 0,
    val name: String? = null,
    val description: String? = null,
    val image: String? = null,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime? = null,
    val location: Location,
    val canSubscribe: Boolean = false,
    val isSubscribed: Boolean = false
)
