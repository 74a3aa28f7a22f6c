/*
 * Shows a date calendar of events with its own toolbar and an empty-state image, building on the
 * shared base calendar fragment. When a day is picked, it turns the date into epoch milliseconds
 * and asks the presenter for that day's events. When the load succeeds, the empty image is shown
 * or hidden. The toolbar is set up before the base class's view setup runs.
 */
package com.ralvevex.app3677.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val emptyView: ImageView by view(R.id.empty_view)

    override val headerFontPath = "fonts/avenir_black.ttf"

    override val textFontPath = "fonts/avenir_roman.ttf"

    /**
     * Built on first access, then reused; it gets the menu controller and this fragment.
     */
    override val recyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(
                menuController,
                this
        )
    }

    override fun getLayoutRes() = R.layout.fragment_event_calendar_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the toolbar is ready before the base class works
        // with the view.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)

        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()

        // The listener is attached in a posted runnable, so it only starts after the current
        // UI-thread message; date changes before that are not handled here.
        calendarView.post {
            calendarView.setOnDateChangedListener { _, date, _ ->
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.set(date.year, date.month, date.day)

                presenter.loadEventsByDate(calendar.timeInMillis)
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: MutableList<Event>) {
        super.onLoadEventsSuccess(events)

        // The image shows only for an empty list and is hidden otherwise.
        emptyView.setVisible(events.isEmpty())
    }

    companion object {

        fun newInstance() = SubstanceEventCalendarFragment()

        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName
    }
}
