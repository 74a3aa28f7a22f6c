/*
 * Declares the presenter–view contract for the booking calendar screen. The abstract presenter
 * keeps the selected calendar item and staff id and exposes the month, date, calendar and
 * free-time requests that the screen triggers. The base view takes back the month label, the
 * month's dates, full-calendar responses and errors. Two view variants widen it: one takes a flat
 * list of free times, the other takes separate times, recommended dates and calendar items, each
 * with set and add calls.
 */
package com.ralvevex.app3677.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.model.booking.single.FullCalendar
import com.ralvevex.app3677.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3677.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app3677.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    /**
     * Abstract members must be implemented by every presenter. The open ones default to no-op
     * bodies, so a presenter overrides only the arrow, date-click and time hooks its screen uses.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun getSelectedCalendarItem(): CalendarItem?
        abstract fun setSelectedCalendarItem(calendarItem: CalendarItem?)
        abstract fun getSelectedStaffId(): Int
        abstract fun setSelectedStaffId(staffId: Int)

        abstract fun serverTitle(): String?

        open fun fetchTimes() {}
        abstract fun fetchCurrentMonth()
        abstract fun fetchDates()
        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()

        abstract fun fetchDefaultFreeTimes()
        abstract fun fetchSuggestedFreeTimes()
        /**
         * The date-click handler in the fragments calls this after clearing the selected item and
         * storing the new position, so an implementation can read both.
         */
        open fun onBookingDateClicked() {}
        open fun setSelectedDatePosition(position: Int) {}

        open fun onArrowLeftClicked() {}
        open fun onArrowRightClicked() {}
    }

    /**
     * Views also act as pull-to-refresh listeners, so each implementation must provide onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun updateCurrentMonth(month: String)
        fun setMonthDates(dates: List<LocalDateTime>)
        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)
        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
        /**
         * Both the error id and the message may be null, so implementations must handle either
         * being absent.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    interface SubstanceView : View {

        fun setFreeTimes(items: List<CalendarItem>)
    }

    /**
     * This variant also receives its own item clicks from both of its adapters, so the view is the
     * listener passed to them.
     */
    interface BlueberryView : View,
                              BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
                              BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {

        fun setTimes(times: List<LocalTime>)
        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)
        fun addMonthDates(dates: List<LocalDateTime>)
        fun setCalendarItems(times: List<CalendarItem>)
        fun addCalendarItems(times: List<CalendarItem>)
        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)
    }
}
