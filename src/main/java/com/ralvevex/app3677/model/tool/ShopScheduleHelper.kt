package com.ralvevex.app3677.model.tool

import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.model.about.shopschedule.ShopSchedule

import java.util.Calendar

/**
 * True only while the GMT clock shifted by offsetInHours falls inside today's first work period, or
 * inside the previous day's first work period when that one runs past midnight. A
 * missing day, missing work times or an empty list all give false.
 */
fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
        val now = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
        now.add(Calendar.HOUR_OF_DAY, offsetInHours)
        // Calendar counts Sunday as 1, so this maps Sunday to 0 through Saturday to 6 before
        // matching dayOfWeek.
        val dayOfWeek = now.get(Calendar.DAY_OF_WEEK) - 1

        for (daysBack in 0..1) {
            val day = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -daysBack) }
            val schedule = dailySchedules.firstOrNull { (dayOfWeek - daysBack + 7) % 7 == it.dayOfWeek }
            if (schedule != null) {
                // Only the first work period of the day is checked
                val firstSchedule = schedule.workTimes?.firstOrNull()
                if (firstSchedule != null) {
                    val startCalendar = getStartCalendar(firstSchedule.start, day)
                    val endCalendar = getEndCalendar(firstSchedule.end, day, startCalendar)

                    // Both bounds are exclusive, so at exactly the start or end instant the shop
                    // counts as closed.
                    if (now.before(endCalendar) && now.after(startCalendar)) {
                        return true
                    }
                }
            }
        }

        return false
    }

private fun getStartCalendar(startTime: Long, now: Calendar): Calendar {
    val startCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE).apply {
        timeInMillis = startTime
    }
    setDateNow(startCalendar, now)
    return startCalendar
}

private fun getEndCalendar(endTime: Long,
                           now: Calendar,
                           startCalendar: Calendar): Calendar {
    val endCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE).apply {
        timeInMillis = endTime
    }
    setDateNow(endCalendar, now)
    // A period ending before it starts runs past midnight
    if (endCalendar.get(Calendar.HOUR_OF_DAY) < startCalendar.get(Calendar.HOUR_OF_DAY)) {
        // For example, 22:00–02:00 on the 5th becomes 22:00 on the 5th to 02:00 on the 6th. Only
        // hours are compared, so 10:30–10:15 is not shifted.
        endCalendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    return endCalendar
}

private fun setDateNow(destination: Calendar, now: Calendar) {
    val date = now.get(Calendar.DAY_OF_MONTH)
    val month = now.get(Calendar.MONTH)
    val year = now.get(Calendar.YEAR)
    // Only the date is replaced; the hour, minute, second and millisecond from the stored time are
    // kept.
    destination.set(year, month, date)
}
