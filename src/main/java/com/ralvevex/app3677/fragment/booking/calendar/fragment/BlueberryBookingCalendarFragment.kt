/*
 * Shows a booking calendar as a grid of date columns and time rows, kept in line with a horizontal
 * date strip and a vertical time column. Each scroll on one of the paired views is copied to its
 * partner, and each horizontal scroll also checks for paging and for the month label. The calendar
 * grid adapter is only created in setTimes, so that call has to come before any call that fills or
 * selects grid items. The two full-calendar success callbacks ask the presenter for times, fill
 * the recommended-date strip, and then pass the response on to the base class.
 */
package com.ralvevex.app3677.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app3677.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.booking.RecommendedDate
import com.ralvevex.app3677.model.booking.single.FullCalendar
import com.ralvevex.app3677.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app3677.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app3677.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app3677.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app3677.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app3677.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app3677.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app3677.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    /**
     * Set only in initCalendarRecycler, which is called from setTimes; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    /**
     * Set in onViewCreated through initRecommendedDatesRecycler.
     */
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter

    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    private val statusBar: View by view(R.id.status_bar)
    private val staffDivider: View by view(R.id.staff_divider)
    private val calendarNestedScroll: NestedScrollView by view(R.id.calendar_nested_scroll)
    private val timeNestedScroll: NestedScrollView by view(R.id.time_nested_scroll)
    private val recyclerCalendar: RecyclerView by view(R.id.recycler_calendar)
    private val yearView: TextView by view(R.id.year)
    private val recyclerRecommendedDates: RecyclerView by view(R.id.recycler_recommended_dates)

    /**
     * Copies the time column's absolute scroll position to the calendar, so both end at the same
     * vertical offset.
     */
    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
        setVerticalScrollingCalendar(scrollX, scrollY)
    }

    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
        setScrollingTime(scrollX, scrollY)
    }

    /**
     * Horizontal scrolls pass a delta, not a position, so the calendar is moved by the same dx as
     * the date strip; then paging and the month label are checked.
     */
    private val onDateScrollListener = object: RecyclerView.OnScrollListener() {
       override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
           setHorizontalScrollingCalendar(dx, dy)
           addNewMonth()
       }
    }

    /**
     * The reverse of onDateScrollListener: calendar grid scrolls move the date strip.
     */
    private val onCalendarHorizontalScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            setScrollingDate(dx, dy)
            addNewMonth()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)

        val currentDate = LocalDateTime.now()
        // A starting value only; updateMonth replaces it with the year of the first fully visible
        // date.
        yearView.text = currentDate.year.toString()

        initRecommendedDatesRecycler()
    }

    /**
     * With HORIZONTAL orientation, GridLayoutManager spans run down the screen, so columnsCount is
     * the number of rows. With 12 times, items 0 to 11 fill the first column (one date), and items
     * 12 to 23 fill the next.
     */
    private fun initCalendarRecycler(columnsCount: Int) {
        val layoutManager = GridLayoutManager(recyclerCalendar.context, columnsCount, LinearLayoutManager.HORIZONTAL, false)
        recyclerCalendar.layoutManager = layoutManager
        recyclerCalendar.addItemDecoration(GridDividerItemDecoration(recyclerCalendar.context, R.drawable.background_booking_calendar_item_border))
        bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this)
        recyclerCalendar.adapter = bookingCalendarAdapter
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.setHasFixedSize(true)
        recyclerRecommendedDates.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerRecommendedDates.addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerRecommendedDates.context))
        bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this)
        recyclerRecommendedDates.adapter = bookingRecommendedDatesAdapter
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_blueberry

    /**
     * Vertical list of time labels, shown in the time format from the app config.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) =
            BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff divider is shown only when there are no additional services.
        staffDivider.setVisible(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * A getter, not a stored value, so each read builds a new adapter; it captures the
     * onBookingStaffItemClick lambda as it is at that moment.
     */
    override val staffAdapter get() =
            BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    /**
     * Also a getter, so each read returns a new adapter instance.
     */
    override val datesAdapter get() = BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    override fun initListeners() {
        super.initListeners()
        // Each pair of listeners drives its partner: date strip and grid horizontally, time column
        // and grid vertically.
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    // The listener is swapped out while scrolling so the synced views don't echo the scroll back
    private fun setVerticalScrollingCalendar(scrollX: Int, scrollY: Int) {
        calendarNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> Unit }
        calendarNestedScroll.scrollTo(scrollX, scrollY)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    /**
     * clearOnScrollListeners removes every scroll listener on recyclerCalendar, and only
     * onCalendarHorizontalScrollListener is added back. Any other listener on this view is lost
     * after the first date-strip scroll.
     */
    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        recyclerCalendar.clearOnScrollListeners()
        recyclerCalendar.scrollBy(dx, dy)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
    }

    /**
     * Every scroll listener on datesRv, including any added by super.initListeners, is dropped
     * here, and only onDateScrollListener is added back.
     */
    private fun setScrollingDate(dx: Int, dy: Int) {
        datesRv.clearOnScrollListeners()
        datesRv.scrollBy(dx, dy)
        datesRv.addOnScrollListener(onDateScrollListener)
    }

    private fun setScrollingTime(scrollX: Int, scrollY: Int) {
        // Same pattern as setVerticalScrollingCalendar, with the roles reversed.
        timeNestedScroll.setOnScrollChangeListener { _, _, _, _, _ -> Unit }
        timeNestedScroll.scrollTo(scrollX, scrollY)
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
    }

    /**
     * Runs on every horizontal scroll event from either the date strip or the grid.
     */
    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    // Requests the next page of dates once the last date is fully visible
    private fun updateDatesList() {
        // With 30 dates loaded, reaching index 29 triggers a request. The request repeats on every
        // scroll event while the last date stays fully visible. With an empty adapter, both sides
        // are -1, which also matches.
        val lastCompletelyVisiblePosition = dateLayoutManager.findLastCompletelyVisibleItemPosition()

        if (lastCompletelyVisiblePosition == bookingDatesAdapter.itemCount - 1) {
            presenter.requestPaginationCalendar()
        }
    }

    private fun updateMonth() {
        val firstCompletelyVisiblePosition = dateLayoutManager.findFirstCompletelyVisibleItemPosition()
        // The month label follows the leftmost fully visible date, not the selected date.
        val firstSelectedDate = bookingDatesAdapter.getDateByPosition(firstCompletelyVisiblePosition)

        // Comparing short month text means the year label changes only when the month name
        // changes.
        if (firstSelectedDate.monthOfYear().asShortText != monthTv.text.toString()) {
            monthTv.text = firstSelectedDate.monthOfYear().asShortText
            yearView.text = firstSelectedDate.year.toString()
        }
    }

    /**
     * Replaces all dates and returns the strip to its start.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        datesRv.scrollToPosition(0)
    }

    /**
     * Appends a page of dates and keeps the current scroll position.
     */
    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // bookingCalendarAdapter is created only here, so setTimes must run before any method that
        // touches the calendar grid. An empty times list still gets a span count of 1.
        initCalendarRecycler(times.size.coerceAtLeast(1))
    }

    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        // Both the grid and the strip are reset to position 0, so their horizontal offsets start
        // out matched.
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    /**
     * Used when the grid content changes but the current scroll position should be kept.
     */
    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    /**
     * Appends a page of cells; to keep columns whole, the count should be a multiple of the span
     * count.
     */
    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        // The next button is made visible and faded to full opacity once a cell is chosen.
        nextBtn.setVisible(true)
        nextBtn.animate().alpha(1f).start()
        // The adapter shows the selection, and the presenter holds the chosen item for the next
        // step.
        bookingCalendarAdapter.selectItem(position)
        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * Wraps the base handler and then clears the grid selection, since a slot picked for one staff
     * member does not carry over. This needs bookingCalendarAdapter to be set before a staff
     * click.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit
        get() = { id, position ->
            super.onBookingStaffItemClick.invoke(id, position)
            bookingCalendarAdapter.unSelectAll()
        }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)

        // The date's position is looked up twice, once to scroll the strip and once to mark it
        // selected; the grid follows through onDateScrollListener.
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        // Times are requested before the base handler runs, and the recommended dates are filled
        // from the same response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        // Same order as the default calendar case, for the suggested-calendar response.
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    companion object {
        /**
         * Simple class name, for use as a fragment tag.
         */
        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName
        private const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        private const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        private const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"

        /**
         * Packs the service ID, category name, description and additional service IDs into the
         * fragment arguments.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
            val fragment = BlueberryBookingCalendarFragment()
            val args = Bundle()
            args.putInt(EXTRA_SERVICE_ID, serviceId)
            args.putString(EXTRA_SERVICE_CATEGORY_NAME, categoryName)
            args.putString(EXTRA_DESCRIPTION, description)
            // The cast needs the list to be an ArrayList at runtime; any other List implementation
            // throws ClassCastException.
            args.putIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS, additionalServiceIds as ArrayList<Int>)
            fragment.arguments = args
            return fragment
        }
    }
}
