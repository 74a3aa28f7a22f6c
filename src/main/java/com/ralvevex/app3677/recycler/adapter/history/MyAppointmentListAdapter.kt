/*
 * Keeps a private list of appointments for a RecyclerView. A template object on the menu
 * controller creates the row holders, and this adapter binds each row by its position. A fresh
 * load replaces the list and a pagination load appends to it. A single row can also be marked
 * cancelled in place. Each change is followed by the notify call that matches it, so the view
 * redraws only the rows that changed.
 */
package com.ralvevex.app3677.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app3677.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments = ArrayList<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        holder.bind(appointments[position], position)
    }

    override fun getItemCount(): Int {
        return appointments.size
    }

    /**
     * An index outside 0 until size is ignored, so a position that no longer exists after a reload
     * does nothing instead of throwing.
     */
    fun declineAppointment(appointmentPosition: Int) {
        val size = appointments.size
        if (appointmentPosition >= 0 && size > appointmentPosition) {
            appointments[appointmentPosition].setStatusCancelled()
            notifyItemChanged(appointmentPosition)
        }
    }

    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.clear()
            appointments.addAll(modelList)
            notifyDataSetChanged()
        } else {
            appointments.addAll(modelList)
            // Appended rows start where the old list ended: 20 rows plus 10 new gives size 30, so
            // the insert starts at 20 with a count of 10.
            notifyItemRangeInserted(appointments.size - modelList.size, modelList.size)
        }
    }
}
