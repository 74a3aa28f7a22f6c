/*
 * Provides rows for BaseBookingDateAdapter by inflating item_booking_date_blueberry and wrapping
 * it in a BlueberryBookingDateViewHolder that also gets the MenuController. Binding and selection
 * come entirely from the base class, and no click listener is attached here.
 */
package com.ralvevex.app3677.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app3677.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
