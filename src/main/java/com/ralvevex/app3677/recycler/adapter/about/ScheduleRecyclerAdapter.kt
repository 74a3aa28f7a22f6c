/*
 * Binds daily schedule entries to rows inflated from the main template's schedule layout. Each row
 * is formatted with the time formatter held in app config storage, and addAll swaps the whole data
 * set and rebinds every row.
 */
package com.ralvevex.app3677.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.about.DailySchedule
import com.ralvevex.app3677.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList = mutableListOf<DailySchedule>()

    /**
     * Clears before adding, so calling this twice with the same list leaves a single copy, not
     * duplicates.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        // The layout id comes from the current template, so a template change affects only holders
        // created after it.
        val scheduleLayoutId = menuController.mainTemplate.getScheduleLayoutId()
        return ItemScheduleRowViewHolder(parent.inflate(scheduleLayoutId))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is looked up on each bind, so a changed time format appears only on rows
        // bound after the change.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }
}
