/*
 * Shows a month calendar with each day that has events marked in a translucent brand-coloured
 * circle, plus the list of one day's events below it. On view creation the presenter is built and
 * asked for the events around the current time. The presenter answers through two callbacks: one
 * gives calendar items that become the set of marked days, the other gives the events that fill
 * the subclass's adapter. Subclasses must call super in initCalendarView and onLoadEventsSuccess,
 * since the base adds the today decorator and fills the list there.
 */
package com.ralvevex.app3677.fragment.events.calendar

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.events.details.BaseEventScreenFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventCalendarItem
import com.ralvevex.app3677.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app3677.util.extension.android.view
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import timber.log.Timber

/**
 * A month calendar whose days with events are marked, with today circled, and the list of the
 * chosen day's events under it. Subclasses supply the layout, the adapter, the fonts and the
 * day-selection handling.
 */
abstract class BaseEventCalendarFragment : BaseEventScreenFragment(), EventCalendarContract.View {

    companion object {
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
    }

    /**
     * Both are looked up in the subclass's layout, so that layout must contain calendarView and
     * recycler ids.
     */
    val calendarView: MaterialCalendarView by view(R.id.calendarView)
    val recyclerView: RecyclerView by view(R.id.recycler)

    protected lateinit var presenter: EventCalendarContract.Presenter

    /**
     * Fonts of the calendar's header and of its days, as asset paths.
     */
    abstract val headerFontPath: String
    abstract val textFontPath: String

    /**
     * Read in onViewCreated and again on every onLoadEventsSuccess, so it must return the same
     * adapter each time.
     */
    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before initCalendarView and the load, because both the load call and its
        // callbacks go through it.
        presenter = EventCalendarPresenter(this, menuController)
        setToolbarTitle(getString(R.string.CALENDAR))
        initCalendarView()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = recyclerAdapter
        // Today's month marks and today's events.
        presenter.loadEventsFullCalendar(System.currentTimeMillis())
    }

    @CallSuper
    open fun initCalendarView() {
        val todayCircle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The stroke width is the screen density truncated to whole pixels, at least 1. For
            // example, density 2.75 gives 2 px and density 0.75 gives 0, raised to 1, so the
            // circle never disappears.
            setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), menuController.brandColor)
        }
        calendarView.addDecorator(CircleCalendarDecorator(todayCircle))
    }

    @CallSuper
    override fun onLoadEventsSuccess(events: MutableList<Event>) {
        Timber.d("onLoadEventsSuccess, ${events.size}")
        recyclerAdapter.setEvents(events)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: MutableList<EventCalendarItem>) {
        Timber.d("onLoadEventsCalendarSuccess, ${eventsCalendar.size}")
        // Items without a date are skipped, and toSet collapses several events on the same day
        // into one marked day.
        val days = eventsCalendar.mapNotNull { item -> item.date?.let { CalendarDay.from(it.toDate()) } }.toSet()
        val mark = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(menuController.brandColor)
            // Drawable alpha runs from 0 to 255, so 96 leaves the mark about 38% opaque and the
            // day number stays readable.
            alpha = EVENT_DAY_ALPHA
        }
        // The decorator is added alongside the today circle added in initCalendarView.
        calendarView.addDecorator(EventDaysDecorator(days, mark))
    }

    override fun onLoadEventsError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onLoadEventsError")
        showRequestError(errorId, errorMsg)
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    /**
     * Marks the days that have events.
     */
    private class EventDaysDecorator(private val days: Set<CalendarDay>,
                                     private val mark: GradientDrawable) : DayViewDecorator {

        /**
         * CalendarDay compares by year, month and day, so a day is marked when its date is in the
         * set.
         */
        override fun shouldDecorate(day: CalendarDay) = days.contains(day)

        override fun decorate(view: DayViewFacade) {
            view.setBackgroundDrawable(mark)
        }
    }
}

/**
 * Shared alpha of the event-day marks, on the 0 to 255 scale.
 */
private const val EVENT_DAY_ALPHA = 96
