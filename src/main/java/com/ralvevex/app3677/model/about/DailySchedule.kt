package com.ralvevex.app3677.model.about

/**
 * The working periods of one day of the week, 0 being Sunday and 6 Saturday.
 */
data class DailySchedule(
    val dayOfWeek: Int = 0,
    val workTimes: List<TimePeriod> = emptyList()
)
