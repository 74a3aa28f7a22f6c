/*
 * Shows a booking's services as rows. setModelList fills the adapter's own list, and the row
 * layout comes from the main template held by the menu controller.
 */
package com.ralvevex.app3677.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.AppointmentService
import com.ralvevex.app3677.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

/**
 * The services of one booking.
 */
class MyBookingServiceAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val services = mutableListOf<AppointmentService>()

    /**
     * The items are copied into the adapter's list, so later changes to the caller's list stay
     * unseen until the next call; every row is redrawn.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        services.clear()
        services.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored; every row uses the same template layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder =
            MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) =
            holder.bindModel(services[position])

    override fun getItemCount(): Int = services.size
}
