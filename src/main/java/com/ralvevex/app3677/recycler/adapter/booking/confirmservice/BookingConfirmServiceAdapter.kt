/*
 * Shows the services of a single CalendarItem, one row per entry in its services list, and pairs
 * each service with the time at the same index in its times list. The view holder is created by
 * menuController.bookingTemplate, so the row appearance depends on the active template.
 */
package com.ralvevex.app3677.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder

class BookingConfirmServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    /**
     * Must be set through setData before the RecyclerView asks for the item count or binds rows.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        // times is indexed in step with services, so it needs at least as many entries. For
        // example, with three services, row 2 binds services[2] with times[2].
        val service = calendarItem.services[position]
        holder.bind(service, calendarItem.times[position])
    }

    override fun getItemCount(): Int {
        return calendarItem.services.size
    }

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }

}
