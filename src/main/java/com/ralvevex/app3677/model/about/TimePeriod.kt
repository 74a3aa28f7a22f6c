package com.ralvevex.app3677.model.about

/**
 * A working period of a day; start and end are times of day in UTC milliseconds.
 */
data class TimePeriod(
    val start: Long = 0,
    val end: Long = 0
)
