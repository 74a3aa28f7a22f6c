/*
 * Calendar row that, after the base text binding, paints its line view with the brand gradient
 * running from top to bottom.
 */
package com.ralvevex.app3677.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View, private val menuController: MenuController) :
        BaseEventCalendarItemViewHolder(itemView) {

    private val line = itemView.findViewById<View>(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
