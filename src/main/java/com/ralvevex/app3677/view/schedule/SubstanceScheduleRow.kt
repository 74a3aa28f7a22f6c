/*
 * Completes BaseScheduleRow with the substance row and hour-item layouts. It also supplies the
 * substance day-name array, which is read from resources each time a schedule is set.
 */
package com.ralvevex.app3677.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app3677.R

class SubstanceScheduleRow : BaseScheduleRow {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int = R.layout.layout_substance_schedule_row
    override fun getLayoutWorkingHoursId(): Int = R.layout.item_substance_about_us_work_hour
    
    override fun getDaysOfWeek(): Array<String> = resources.getStringArray(R.array.substance_days_of_week)

}
