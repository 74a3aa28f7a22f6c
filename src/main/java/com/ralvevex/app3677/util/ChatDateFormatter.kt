package com.ralvevex.app3677.util

import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import java.util.Date
import java.util.Locale

private const val DEFAULT_TIME_PATTERN = "HH:mm"
private const val DATE_WITH_LOCALE_PATTERN = "d MMMM yyyy"

/**
 * The time of a chat message, e.g. "14:30", in the phone's time zone.
 */
fun getDefaultTime(millis: Long): String =
        DateTime(millis).toString(DateTimeFormat.forPattern(DEFAULT_TIME_PATTERN))

@JvmName("defaultTimeOf")
fun Long.getDefaultTime(): String = getDefaultTime(this)

/**
 * The day header of the chat, e.g. "5 March 2019", with the month in the phone's language.
 */
fun LocalDateTime.getDefaultDateWithDefaultLocale(): String =
        toString(DateTimeFormat.forPattern(DATE_WITH_LOCALE_PATTERN).withLocale(Locale.getDefault()))

/**
 * The start of the day of a chat message, in the phone's time zone; messages of one day share it.
 */
fun getDate(millis: Long): Date = DateTime(millis).withTimeAtStartOfDay().toDate()
