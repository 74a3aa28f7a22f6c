/*
 * Shows an events calendar screen with a sliding panel, a date label and an empty-state container,
 * on top of the base calendar fragment. onViewCreated sets up the screen and labels it with
 * today's date. Picking a day updates the label and asks the presenter for that day's events.
 * Results arrive in onLoadEventsSuccess, which toggles the empty-state view before the base class
 * handles the list.
 */
package com.ralvevex.app3677.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app3677.util.getSpaceDate
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.joda.time.LocalDateTime
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    override val headerFontPath = "fonts/montserrat_medium.ttf"
    override val textFontPath = "fonts/montserrat_regular.ttf"

    private val statusBar by view<View>(R.id.statusBar)
    private val slidingLayout by view<SlidingUpPanelLayout>(R.id.sliding_layout)
    internal val dateView by view<TextView>(R.id.date)
    private val containerEmpty by view<LinearLayout>(R.id.container_empty)

    /**
     * Created on first use, so menuController is read only when the adapter is first needed; this
     * fragment is passed as the second argument.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Toolbar and status bar styling is applied before super.onViewCreated runs the base
        // setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()

        val time = LocalDateTime.now()
        dateView.text = getSpaceDate(time)
    }

    private fun initSlidingLayout() {
        slidingLayout.setShadowHeight(0)
        // getDimension returns pixels as a float, and toInt truncates it to the panel height.
        slidingLayout.panelHeight = slidingLayout.resources.getDimension(R.dimen.events_calendar_panel_height).toInt()
    }

    override fun initCalendarView() {
        super.initCalendarView()

        // The listener is registered through post, so it is set when the calendar view's message
        // queue runs this block, after initCalendarView has returned.
        calendarView.post {
            calendarView.setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(view: MaterialCalendarView, calendarDay: CalendarDay, selected: Boolean) {
                    val cal = Calendar.getInstance(Locale.getDefault())
                    // Setting only year, month and day leaves the time of day from getInstance
                    // unchanged, so picking a day at 14:30 gives that day at 14:30.
                    cal.set(calendarDay.year, calendarDay.month, calendarDay.day)
                    val localDate = LocalDateTime.fromCalendarFields(cal)
                    dateView.text = getSpaceDate(localDate)
                    presenter.loadEventsByDate(cal.timeInMillis)
                }
            })
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title argument is ignored, and the toolbar always shows the CALENDAR string.
        toolbar.title = getString(R.string.CALENDAR)
    }

    override fun onLoadEventsSuccess(events: MutableList<Event>) {
        // The empty-state container is tied to the list being empty.
        containerEmpty.setVisible(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }

    override fun getLayoutRes() = R.layout.fragment_event_calendar_blueberry

    companion object {

        fun newInstance(): BlueberryEventCalendarFragment {
            return BlueberryEventCalendarFragment()
        }

    }
}
