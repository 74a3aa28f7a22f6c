/*
 * Shows a booking's staff members as rows. setModelList fills the adapter's own list; holders get
 * the template layout and the menu controller.
 */
package com.ralvevex.app3677.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.AppointmentStaff
import com.ralvevex.app3677.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

/**
 * The staff members of one booking.
 */
class MyBookingStaffAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val staffs = mutableListOf<AppointmentStaff>()

    /**
     * The items are copied into the adapter's list, so the caller's later changes stay unseen
     * until the next call; every row is redrawn.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        staffs.clear()
        staffs.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored; the holder also receives the menu controller, unlike the service rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder =
            MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()),
                    menuController)

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) =
            holder.bindModel(staffs[position])

    override fun getItemCount(): Int = staffs.size
}
