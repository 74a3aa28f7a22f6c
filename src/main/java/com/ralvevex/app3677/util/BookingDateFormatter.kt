/*
 * Turns Joda LocalDateTime values into display strings with fixed patterns through one private
 * format extension, which gives an empty string for a null date; the duration helper adds a
 * localised minutes label from resources. Month and weekday names follow the default locale.
 */
package com.ralvevex.app3677.util

import android.content.Context
import com.ralvevex.app3677.R
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import java.util.concurrent.TimeUnit

/**
 * In Joda pattern letters, dd pads the day to two digits and d does not, yy keeps two year digits,
 * MMM and MMMM give short and full month names, EEE and EEEE give short and full weekdays, and HH
 * gives the 24-hour hour.
 */
private const val DOT_DATE_PATTERN = "dd.MM.yy"
private const val SPACE_DATE_PATTERN = "d MMMM yyyy"
private const val SPACE_DAY_MONTH_PATTERN = "d MMM"
private const val DEFAULT_DAY_MONTH_PATTERN = "dd.MM"
private const val MONTH_DAY_PATTERN = "MMM d"
private const val WEEK_DATE_PATTERN = "EEE, d MMM"
private const val TIME_WEEK_PATTERN = "HH:mm, EEE"
private const val CONFIRM_SERVICE_DATE_PATTERN = "EEEE, d MMMM"
private const val TIME_PATTERN = "HH:mm"

private fun LocalDateTime?.format(pattern: String): String =
        this?.toString(DateTimeFormat.forPattern(pattern)) ?: ""

/**
 * E.g. 05.03.19; an empty string without a date.
 */
fun getDotDate(date: LocalDateTime?): String = date.format(DOT_DATE_PATTERN)

/**
 * E.g. 5 March 2019.
 */
fun getSpaceDate(date: LocalDateTime?): String = date.format(SPACE_DATE_PATTERN)

/**
 * E.g. 5 Mar.
 */
fun getSpaceDayMonth(date: LocalDateTime?): String = date.format(SPACE_DAY_MONTH_PATTERN)

/**
 * E.g. 14:30, Tue.
 */
fun getTimeWeek(date: LocalDateTime?): String = date.format(TIME_WEEK_PATTERN)

/**
 * E.g. 05.03.
 */
fun LocalDateTime.getDefaultDayMonth(): String = format(DEFAULT_DAY_MONTH_PATTERN)

/**
 * E.g. Mar 5.
 */
fun LocalDateTime.getMonthDay(): String = format(MONTH_DAY_PATTERN)

/**
 * E.g. Tue, 5 Mar.
 */
fun LocalDateTime?.getWeekDate(): String = format(WEEK_DATE_PATTERN)

/**
 * E.g. Tuesday, 5 March.
 */
fun getBookingComfirmServiceDate(date: LocalDateTime?): String = date.format(CONFIRM_SERVICE_DATE_PATTERN)

/**
 * E.g. 14:30 - 15:15.
 */
fun getBookingConfirmServiceTime(start: LocalDateTime?, end: LocalDateTime?): String =
        "${start.format(TIME_PATTERN)} - ${end.format(TIME_PATTERN)}"

/**
 * A service's duration, e.g. 45 min.
 */
fun getBookingServiceDuration(context: Context, durationMinutes: Int): String =
        "$durationMinutes ${context.getString(R.string.MIN)}"

/**
 * Without this name the extension would compile to the same static JVM signature, (Context, int),
 * as the top-level function above.
 */
@JvmName("bookingServiceDurationOf")
fun Context.getBookingServiceDuration(durationMinutes: Int): String = getBookingServiceDuration(this, durationMinutes)

/**
 * Whole hours in a number of milliseconds, e.g. 86400000 gives 24.
 */
fun msToHours(milliseconds: Long): Long = TimeUnit.MILLISECONDS.toHours(milliseconds)
