/*
 * Shows a month-by-month booking calendar and the free times of the chosen day. It uses a
 * single-service calendar when additionalServiceIds is empty and a calendar of suggested
 * combinations otherwise. The arrow handlers move selectedMonth, relabel the month and call
 * requestPaginationCalendar. Each page request pairs a recommended-dates call with a calendar
 * call. On success it replaces the stored full calendar, resets the chosen day to the first one
 * and pushes dates and free times to the view.
 */
package com.ralvevex.app3677.fragment.booking.calendar.presenter

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.model.booking.Appointment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3677.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3677.model.booking.single.DefaultCalendar
import com.ralvevex.app3677.model.booking.single.DefaultCalendarDay
import com.ralvevex.app3677.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendarDay
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app3677.util.extension.zip
import org.joda.time.LocalDateTime

class SubstanceBookingCalendarPresenter(private val view: BookingCalendarContract.SubstanceView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>)
    : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the current calendar's days list, set by the view through setSelectedDatePosition
     * and reset to 0 whenever a new page is loaded.
     */
    private var selectedDatePosition = 0
    /**
     * Starts at the present moment rather than the first of the month, so the first page begins
     * today.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        // With no loaded days nothing is sent, so the view keeps whatever times it showed before.
        if (!fullCalendar.calendar.days.isEmpty()) {
            val calendarItems = getDefaultFreeTimeSet(fullCalendar.calendar.days[selectedDatePosition].sessions)
            // Keep only the first item for each start time
            val keys = HashSet<LocalDateTime>()
            val uniqueCalendarItems = mutableListOf<CalendarItem>()
            for (item in calendarItems) {
                // HashSet.add returns false for a start time already seen, so only the first item
                // per start time survives; items starting at 10:00, 10:00 and 11:00 give two
                // entries, the earlier 10:00 one kept.
                if (keys.add(item.times.first()))
                    uniqueCalendarItems.add(item)
            }
            view.setFreeTimes(uniqueCalendarItems)
        }
    }

    override fun fetchSuggestedFreeTimes() {
        if (!fullSuggestedCalendar.suggestedCalendar.days.isEmpty()) {
            view.setFreeTimes(getSuggestedTimeSet(fullSuggestedCalendar.suggestedCalendar.days[selectedDatePosition].combinations))
        }
    }
    override fun fetchDates() {
        // The same emptiness test in onBookingDateClicked picks the matching free-time source, so
        // dates and times always come from the same calendar.
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Paging stops at the current month; month and year are both compared so the same month of
        // another year is not mistaken for it.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear
                && selectedMonth.year == LocalDateTime.now().year)
            return

        selectedMonth = selectedMonth.minusMonths(1)

        // Coming back to the current month restores today's moment instead of day 1: from 15
        // March, right gives 1 April, and left gives 1 March, which is replaced by 15 March.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear
                && selectedMonth.year == LocalDateTime.now().year)
            selectedMonth = LocalDateTime.now()

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // Later months are requested from their first day.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1)
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        val recommendDateRequestModel = SuggestedDatesRequestModel(
                additionalServiceIds,
                selectedMonth,
                appointment.isGroupAppointment
        )

        // The range runs one month from selectedMonth, e.g. 15 March to 15 April for the current
        // month, or 1 April to 1 May after paging right.
        val calendarRequestModel = CalendarRequestModel(
                selectedMonth,
                selectedMonth.plusMonths(1),
                additionalServiceIds,
                appointment.isGroupAppointment
        )

        // The two requests are zipped. The lambda destructures their pair of results into the page
        // builder, and failures are routed to view::onRequestError.
        coroutineContext.zip(getRecommendedDatesRequest(recommendDateRequestModel), getDefaultCalendarRequest(calendarRequestModel),
                { (recommendedDates, calendar) -> createDefaultCalendarPaginationModel(recommendedDates, calendar) },
                view::onRequestError
        )
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>, calendar: DefaultCalendar) {
        val defaultCalendarPaginationModel = DefaultCalendarPaginationModel(recommendedDates, calendar)
        // copy keeps the stored appointment and replaces only the recommended dates and the
        // calendar.
        fullCalendar = fullCalendar.copy(
                recommendedDates = defaultCalendarPaginationModel.recommendedDates,
                calendar = defaultCalendarPaginationModel.defaultCalendar
        )
        // Reset before fetchDates and fetchDefaultFreeTimes, which index the new days list with
        // this position.
        selectedDatePosition = 0
        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val recommendDateRequestModel = SuggestedDatesRequestModel(
                additionalServiceIds,
                selectedMonth,
                appointment.isGroupAppointment
        )

        val calendarRequestModel = CalendarRequestModel(
                selectedMonth,
                selectedMonth.plusMonths(1),
                additionalServiceIds,
                appointment.isGroupAppointment
        )

        // Same pairing as the default path, but with the suggested calendar request and builder.
        coroutineContext.zip(getRecommendedDatesRequest(recommendDateRequestModel), getSuggestedCalendarRequest(calendarRequestModel),
                { (recommendedDates, calendar) -> createSuggestedCalendarPaginationModel(recommendedDates, calendar) },
                view::onRequestError
        )
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>, calendar: SuggestedCalendar) {
        val suggestedCalendarPaginationModel = SuggestedCalendarPaginationModel(recommendedDates, calendar)
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
                recommendedDates = suggestedCalendarPaginationModel.recommendedDates,
                suggestedCalendar = suggestedCalendarPaginationModel.suggestedCalendar
        )
        // Reset for the same reason as on the default path, before the new days are indexed.
        selectedDatePosition = 0
        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
