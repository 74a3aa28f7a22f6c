/*
 * Builds a horizontal row that shows a day name beside a vertical list of working hours.
 * Subclasses pick the row layout, the layout of each hour item and the day-name array. The
 * constructor inflates the row and wires a WorkingHoursAdapter before any data arrives. Callers
 * then push a DailySchedule, and optionally a time formatter, into the row.
 */
package com.ralvevex.app3677.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.about.DailySchedule
import com.ralvevex.app3677.recycler.adapter.about.WorkingHoursAdapter
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

abstract class BaseScheduleRow : LinearLayout {

    private lateinit var dayTextView: TextView
    private lateinit var workHoursRecycler: RecyclerView

    private lateinit var workingHoursAdapter: WorkingHoursAdapter

    @LayoutRes
    abstract fun getLayoutId(): Int

    @LayoutRes
    abstract fun getLayoutWorkingHoursId(): Int

    abstract fun getDaysOfWeek(): Array<String>

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        Timber.d("init")

        orientation = HORIZONTAL

        // The abstract layout getters run here, inside the base constructor, so implementations
        // must return values that do not depend on subclass fields.
        val inflatedView = inflate(context, getLayoutId(), this)
        dayTextView = inflatedView.findViewById(R.id.day_name)
        workHoursRecycler = inflatedView.findViewById(R.id.recycler_work_hours)

        initRecycler()
    }

    private fun initRecycler() {
        workingHoursAdapter = WorkingHoursAdapter(getLayoutWorkingHoursId())
        workHoursRecycler.setHasFixedSize(true)
        // Turning off the list's own nested scrolling lets it move with whatever scrolls its
        // parent.
        workHoursRecycler.isNestedScrollingEnabled = false
        workHoursRecycler.layoutManager = LinearLayoutManager(workHoursRecycler.context, RecyclerView.VERTICAL, false)
        workHoursRecycler.adapter = workingHoursAdapter
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        // dayOfWeek is used directly as an index into the day-name array, so it must lie between 0
        // and the array size minus one; for example, 0 picks the first entry.
        dayTextView.text = getDaysOfWeek()[dailySchedule.dayOfWeek]
        workingHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        workingHoursAdapter.setTimeFormatter(formatter)
        // Reassigning the adapter makes the list rebind its item views, so hours already shown are
        // formatted again with the new formatter.
        workHoursRecycler.adapter = workingHoursAdapter
    }
}
