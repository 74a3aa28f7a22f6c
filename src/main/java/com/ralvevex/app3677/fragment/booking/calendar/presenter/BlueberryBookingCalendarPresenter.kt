package com.ralvevex.app3677.fragment.booking.calendar.presenter

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.model.booking.Appointment
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app3677.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app3677.model.booking.single.DefaultCalendar
import com.ralvevex.app3677.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app3677.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app3677.util.extension.zip
import kotlinx.coroutines.Deferred
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * Drives the blueberry calendar grid: one column per date and one row per time of day. Each cell is
 * the free time of that date and time, or a cell that is not free. Scrolling to the last date
 * loads the month after it, which is appended to the grid.
 */
class BlueberryBookingCalendarPresenter(private val view: BookingCalendarContract.BlueberryView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>)
    : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * The rows of the grid, set from the first loaded calendar.
     */
    private var times: List<LocalTime> = emptyList()
    private var dates: List<LocalDateTime> = emptyList()
    private var isCalendarShown = false
    private var isPageLoading = false
    private var isLastPage = false

    private val isDefaultCalendar: Boolean
        get() = additionalServiceIds.isEmpty()

    override fun requestCalendar() {
        isCalendarShown = false
        isLastPage = false
        super.requestCalendar()
    }

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    /**
     * The distinct times of day of every free time in the loaded calendar, in order.
     */
    override fun fetchTimes() {
        val freeTimes = if (isDefaultCalendar) {
            fullCalendar.calendar.days.flatMap { getDefaultFreeTimeSet(it.sessions) }
        } else {
            fullSuggestedCalendar.suggestedCalendar.days.flatMap { getSuggestedTimeSet(it.combinations) }
        }
        times = freeTimes.map { it.times.first().toLocalTime() }.distinct().sortedBy { it.millisOfDay }
        view.setTimes(times)
    }

    override fun fetchDates() {
        dates = if (isDefaultCalendar) {
            fullCalendar.calendar.days.map { it.date }
        } else {
            fullSuggestedCalendar.suggestedCalendar.days.map { it.date }
        }
        view.setMonthDates(dates)
    }

    override fun fetchDefaultFreeTimes() {
        showCalendarItems(fullCalendar.calendar.days.flatMap { day ->
            createColumn(day.date, getDefaultFreeTimeSet(day.sessions))
        })
    }

    override fun fetchSuggestedFreeTimes() {
        showCalendarItems(fullSuggestedCalendar.suggestedCalendar.days.flatMap { day ->
            createColumn(day.date, getSuggestedTimeSet(day.combinations))
        })
    }

    /**
     * The first grid scrolls back to its start; later ones, after a staff change, keep their
     * place.
     */
    private fun showCalendarItems(items: List<CalendarItem>) {
        if (isCalendarShown) {
            view.setCalendarItemsWithoutScroll(items)
        } else {
            isCalendarShown = true
            view.setCalendarItems(items)
        }
    }

    /**
     * One cell per row: the first free time of the date at that time of day, or a cell that is
     * not free.
     */
    private fun createColumn(date: LocalDateTime, freeItems: List<CalendarItem>): List<CalendarItem> =
            times.map { time ->
                freeItems.firstOrNull { it.times.first().toLocalTime().isEqual(time) }
                        ?: CalendarItem(emptyList(), emptyList(), listOf(date.withTime(time.hourOfDay,
                                time.minuteOfHour, 0, 0)), false)
            }

    /**
     * Loads the month after the last shown date, unless nothing is shown yet, a page is still
     * loading or the last page brought no new dates.
     */
    override fun requestPaginationCalendar() {
        if (!isCalendarShown || isPageLoading || isLastPage || dates.isEmpty()) return
        isPageLoading = true
        super.requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() =
            requestPage(fullCalendar.appointment, this::getDefaultCalendarRequest) { recommendedDates, calendar ->
                addDefaultCalendarPage(DefaultCalendarPaginationModel(recommendedDates, calendar))
            }

    override fun requestSuggestedPaginationCalendar() =
            requestPage(fullSuggestedCalendar.appointment, this::getSuggestedCalendarRequest) { recommendedDates, calendar ->
                addSuggestedCalendarPage(SuggestedCalendarPaginationModel(recommendedDates, calendar))
            }

    /**
     * The month after the last shown date, with its recommended dates.
     */
    private fun <T> requestPage(appointment: Appointment, calendarRequest: (CalendarRequestModel) -> Deferred<T>,
                                onPage: (List<RecommendedDate>, T) -> Unit) {
        val from = nextPageStart()
        zip(coroutineContext,
                getRecommendedDatesRequest(createRecommendedDatesRequestModel(appointment, from)),
                calendarRequest(createCalendarRequestModel(appointment, from)),
                { (recommendedDates, calendar) -> onPage(recommendedDates, calendar) },
                this::onPageError)
    }

    private fun nextPageStart(): LocalDateTime = dates.last().plusDays(1).withMillisOfDay(0)

    private fun createRecommendedDatesRequestModel(appointment: Appointment, from: LocalDateTime) =
            SuggestedDatesRequestModel(additionalServiceIds, from, appointment.isGroupAppointment)

    private fun createCalendarRequestModel(appointment: Appointment, from: LocalDateTime) =
            CalendarRequestModel(from, from.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

    private fun addDefaultCalendarPage(page: DefaultCalendarPaginationModel) =
            addPage(page.defaultCalendar.days, { it.date }, { getDefaultFreeTimeSet(it.sessions) }) { newDays ->
                fullCalendar = fullCalendar.copy(
                        recommendedDates = mergeRecommendedDates(fullCalendar.recommendedDates, page.recommendedDates),
                        calendar = DefaultCalendar(fullCalendar.calendar.days + newDays))
                fullCalendar.recommendedDates
            }

    private fun addSuggestedCalendarPage(page: SuggestedCalendarPaginationModel) =
            addPage(page.suggestedCalendar.days, { it.date }, { getSuggestedTimeSet(it.combinations) }) { newDays ->
                fullSuggestedCalendar = fullSuggestedCalendar.copy(
                        recommendedDates = mergeRecommendedDates(fullSuggestedCalendar.recommendedDates, page.recommendedDates),
                        suggestedCalendar = SuggestedCalendar(fullSuggestedCalendar.suggestedCalendar.days + newDays))
                fullSuggestedCalendar.recommendedDates
            }

    /**
     * Appends the days of a loaded page that the grid does not show yet; a page without any is the
     * last. store keeps the new days in the loaded calendar and answers its recommended dates.
     */
    private fun <T> addPage(days: List<T>, dateOf: (T) -> LocalDateTime, freeTimesOf: (T) -> List<CalendarItem>,
                            store: (List<T>) -> List<RecommendedDate>) {
        isPageLoading = false
        val newDays = days.filter { day -> dates.none { isDaysEquals(it, dateOf(day)) } }
        isLastPage = newDays.isEmpty()
        val recommendedDates = store(newDays)
        val newDates = newDays.map(dateOf)
        dates = dates + newDates
        view.addMonthDates(newDates)
        view.addCalendarItems(newDays.flatMap { day -> createColumn(dateOf(day), freeTimesOf(day)) })
        view.fillRecommendedDates(recommendedDates)
    }

    private fun mergeRecommendedDates(loaded: List<RecommendedDate>, page: List<RecommendedDate>): List<RecommendedDate> =
            loaded + page.filter { new -> loaded.none { isDaysEquals(it.date, new.date) } }

    private fun onPageError(errorId: Int?, errorMsg: String?) {
        Timber.d("onPageError")
        isPageLoading = false
        view.onRequestError(errorId, errorMsg)
    }
}
