/*
 * Loads and shapes the booking calendar for a service: the public request entry points choose
 * between the single-service path and the multi-service suggested path, depending on whether
 * additionalServiceIds is empty. Each path first fetches the Appointment, then builds two Deferred
 * repository requests and combines them with zip. The combined model is stored in fullCalendar or
 * fullSuggestedCalendar before the view is notified. Subclasses implement pagination and turn
 * sessions or combinations into sorted CalendarItem lists, using the shared staff filter and the
 * time-slot helpers.
 */
package com.ralvevex.app3677.fragment.booking.calendar.presenter

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.model.booking.Appointment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.model.booking.Staff
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3677.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3677.model.booking.single.DefaultCalendar
import com.ralvevex.app3677.model.booking.single.FullCalendar
import com.ralvevex.app3677.model.booking.single.Session
import com.ralvevex.app3677.model.booking.suggested.Combination
import com.ralvevex.app3677.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.util.extension.zip

import kotlinx.coroutines.Deferred

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * The selected staff id and the selected calendar item are plain mutable fields with no
 * synchronization, so they hold whatever was last set through the presenter methods.
 */
abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View,
                                            menuController: MenuController,
                                            protected val serviceId: Int,
                                            private val additionalServiceIds: List<Int>) : BookingCalendarContract.Presenter() {
    companion object {
        /**
         * Sentinel meaning that no staff member is chosen, which turns off the staff check in
         * applyFilterCondition.
         */
        const val NO_SELECTED_STAFF_ID = -1
    }

    /**
     * Assigned only in the success callback of the default path, so reading it earlier, as
     * getDefaultFreeTimeSet does, throws an UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    /**
     * Assigned only in the success callback of the suggested path and holds the latest combined
     * response.
     */
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar
    private var selectedCalendarItem: CalendarItem? = null
    protected val bookingRepository = menuController.bookingRepository
    protected val appConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage = menuController.menuConfigStorage
    private var selectedStaffId = NO_SELECTED_STAFF_ID

    abstract fun requestDefaultPaginationCalendar()

    abstract fun requestSuggestedPaginationCalendar()

    /**
     * An empty additionalServiceIds list selects the single-service calendar, and any extra ids
     * select the suggested-combination calendar; requestPaginationCalendar branches the same way.
     */
    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel)
            : Deferred<List<RecommendedDate>> = bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel)
            : Deferred<DefaultCalendar> = bookingRepository.getCalendar(serviceId, calendarRequestModel)

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel)
            : Deferred<SuggestedCalendar> = bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)

    override fun serverTitle() = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    override fun setSelectedStaffId(staffId: Int) {
        this.selectedStaffId = staffId
    }

    override fun getSelectedStaffId() = selectedStaffId

    override fun setSelectedCalendarItem(calendarItem: CalendarItem?) {
        selectedCalendarItem = calendarItem
    }

    override fun getSelectedCalendarItem() = selectedCalendarItem

    /**
     * Keeps a slot range only if it is not inverted (end at or after start) and, when a staff is
     * selected, only if it belongs to that staff; for example, with staff 5 selected, a valid
     * range for staff 7 returns false.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        if (getSelectedStaffId() != NO_SELECTED_STAFF_ID) {
            if ((endTime.isAfter(startTime) || endTime.isEqual(startTime)) && staffId == getSelectedStaffId()) return true
        } else {
            if (endTime.isAfter(startTime) || endTime.isEqual(startTime)) return true
        }
        return false
    }

    /**
     * Matches a free time by the first start time of each item only, comparing both date and clock
     * time.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime)
            = items.any { it.times.first().isEqual(time) }

    /**
     * Like isFreeDateTimeExists, but compares only the clock time of each item's first start, so
     * the same hour on another day also matches.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime)
            = items.any { it.times.first().toLocalTime().isEqual(time) }

    /**
     * Compares the calendar date and ignores the time of day.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return first.year == second.year &&
                first.monthOfYear == second.monthOfYear &&
                first.dayOfMonth == second.dayOfMonth
    }

    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    /**
     * Fetches the appointment first, because its group flag is needed to build both follow-up
     * requests.
     */
    private fun requestDefaultFullCalendar() =
            bookingRepository.getAppointment(serviceId, coroutineContext, this::createDefaultCalendarRequest, view::onRequestError)

    private fun createDefaultCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        // The requested window runs from now to one month ahead; now() is called separately for
        // each value, so the timestamps may differ slightly.
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)
        val recommendedDatesRequest = getRecommendedDatesRequest(suggestedDatesRequestModel)
        val defaultCalendarRequest = getDefaultCalendarRequest(calendarRequestModel)
        // Both Deferred requests are created before zip, and the success lambda receives the
        // recommended dates as first and the calendar as second.
        zip(coroutineContext, recommendedDatesRequest, defaultCalendarRequest, {
            fullCalendar = createFullCalendarModel(appointment, it.first, it.second)
            view.onRequestDefaultFullCalendarSuccess(fullCalendar)
        }, view::onRequestError)
    }

    private fun createFullCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>,
                                        calendar: DefaultCalendar) =
            FullCalendar(appointment, recommendedDates, calendar)

    /**
     * Example: a session from 10:00 to 12:00 with a 30-minute service is cut to end at 11:30, so
     * with a 15-minute interval it yields seven slots, 10:00 through 11:30. A session shorter than
     * the service ends up with end before start and is dropped by the filter.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val serviceDuration = fullCalendar.appointment.serviceDuration
        // Move each session's end back by the service duration, so no offered time ends after the session ends
        val filteredSessions = sessions.map {
            it.copy(endTime = it.endTime.minusMinutes(serviceDuration))
        }
        // The filter runs before the slots are expanded, so the sort at the end orders slots drawn
        // from all staff by their start time.
        return filteredSessions.filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
                .flatMap { fillDefaultFreeTimeListBySession(it) }
                .sortedBy { it.times.first() }
    }

    /**
     * Steps from the session start by the configured booking interval and includes the end time
     * whenever it falls on a step; each slot carries a single staff, service and time.
     */
    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val interval = appConfigStorage.bookingConfig.bookingInterval
        val list = arrayListOf<CalendarItem>()
        var time = session.startTime
        while (time <= session.endTime) {
            list.add(CalendarItem(listOf(session.staff), listOf(session.service), listOf(time), true))
            time = time.plusMinutes(interval)
        }
        return list
    }

    private fun requestSuggestedFullCalendar() =
            bookingRepository.getAppointment(serviceId, coroutineContext, this::createSuggestionCalendarRequest, view::onRequestError)

    /**
     * Mirrors the default path, but requests the suggested calendar and stores the result in
     * fullSuggestedCalendar.
     */
    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)
        val recommendedDatesRequest = getRecommendedDatesRequest(suggestedDatesRequestModel)
        val defaultCalendarRequest = getSuggestedCalendarRequest(calendarRequestModel)
        zip(coroutineContext, recommendedDatesRequest, defaultCalendarRequest, {
            fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, it.first, it.second)
            view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
        }, view::onRequestError)
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>,
                                                 calendar: SuggestedCalendar) =
            FullSuggestedCalendar(appointment, recommendedDates, calendar)

    /**
     * Each combination becomes at most one CalendarItem, and the items are sorted by their first
     * start time.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        return combinations.flatMap { fillSuggestedFreeTimeListByCombination(it) }
                .sortedBy { it.times.first() }
    }

    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): List<CalendarItem> {
        val list = arrayListOf<CalendarItem>()
        if (!isFreeDateTimeExists(list, combination.startTime)) {
            val staffs = arrayListOf<Staff>()
            val services = arrayListOf<BookingService>()
            val startTimes = arrayListOf<LocalDateTime>()
            staffs.add(combination.staff)
            services.add(combination.service)
            startTimes.add(combination.startTime)
            // The parent combination comes first, then its children in their given order, so index
            // i of staffs, services and startTimes always describes the same booked service.
            for (childCombination in combination.combinations) {
                staffs.add(childCombination.staff)
                services.add(childCombination.service)
                startTimes.add(childCombination.startTime)
            }
            // The lists are built in step, so all three have one entry for the parent plus one per
            // child combination.
            list.add(CalendarItem(staffs, services, startTimes, true))
        }
        return list
    }
}
