package com.ralvevex.app3677.util

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

private const val DEFAULT_DATE_PATTERN = "dd.MM.yyyy"

/**
 * The date in the app's default form, e.g. 05.03.2019; an empty string without a date.
 */
fun getDefaultDate(date: LocalDateTime?): String =
    date?.toString(DateTimeFormat.forPattern(DEFAULT_DATE_PATTERN)) ?: ""

@JvmName("defaultDateOf")
fun LocalDateTime?.getDefaultDate(): String = getDefaultDate(this)
