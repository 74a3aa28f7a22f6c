/*
 * Marks one calendar day by drawing the given drawable behind it; that day is the date on which
 * the decorator was built.
 */
package com.ralvevex.app3677.fragment.events.calendar

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

class CircleCalendarDecorator(private val icon: Drawable) : DayViewDecorator {

    /**
     * Fixed at construction, so it does not move to the next day while the decorator lives.
     */
    private var currentDay: CalendarDay

    init {
        currentDay = CalendarDay.from(Date())
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == currentDay
    }

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(icon)
    }

}
