package com.ralvevex.app3677.model.about.shopschedule

import com.ralvevex.app3677.model.about.DailySchedule

/**
 * The shop's working hours by day of the week, with the shop's offset from GMT in hours.
 */
data class ShopSchedule(
        val timeOffsetInHours: Int = 0,
        val dailySchedules: List<DailySchedule> = emptyList()
)
