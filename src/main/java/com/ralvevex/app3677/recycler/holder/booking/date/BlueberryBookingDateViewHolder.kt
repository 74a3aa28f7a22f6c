/*
 * Date holder that shows the day of month and marks state by text colour rather than a marker
 * image. The first adapter position and any selected date get the brand colour from
 * MenuController. All other dates get the blue-grey colour.
 */
package com.ralvevex.app3677.recycler.holder.booking.date

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(
        private val root: View,
        private val menuController: MenuController
) : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)

        dateView.text = date.dayOfMonth.toString()

        // Position 0 takes the brand colour even when it is not selected, so the first date always
        // looks highlighted.
        when (adapterPosition) {
            0 -> colorifyViews(menuController.brandColor)
            else -> {
                if (isSelected) {
                    colorifyViews(menuController.brandColor)
                } else {
                    val defaultColor = ContextCompat.getColor(root.context, R.color.text_blue_grey_700)
                    colorifyViews(defaultColor)
                }
            }
        }
    }

    /**
     * Both texts get the same colour on every bind, so a recycled holder keeps no colour from an
     * earlier date.
     */
    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
