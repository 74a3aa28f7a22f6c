package com.ralvevex.app3677.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

private const val FULL_SPACE_DATE_TIME_PATTERN = "dd MMM yyyy HH:mm"

/**
 * The date and time of a post or a comment, e.g. "05 Mar 2019 14:30", in the phone's time zone and
 * language.
 */
fun getFullSpaceDateTime(millis: Long): String =
        DateTime(millis).toString(DateTimeFormat.forPattern(FULL_SPACE_DATE_TIME_PATTERN))

@JvmName("fullSpaceDateTimeOf")
fun Long.getFullSpaceDateTime(): String = getFullSpaceDateTime(this)
