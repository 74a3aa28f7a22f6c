/*
 * Prints Joda times of day in a 12- or 24-hour pattern.
 */
package com.ralvevex.app3677.model.settings.appstyle

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * How the app shows times of day.
 */
enum class TimeFormat(private val pattern: String) {
    /**
     * For example, 14:05 prints as 02:05 PM in an English locale.
     */
    TWELVE_HOURS("hh:mm a"),
    TWENTY_FOUR_HOURS("HH:mm");

    /**
     * A new formatter is built from the pattern on each read.
     */
    val formatter: DateTimeFormatter
        get() = DateTimeFormat.forPattern(pattern)

    fun format(time: LocalTime): String = formatter.print(time)

    fun format(time: LocalDateTime): String = formatter.print(time)
}
