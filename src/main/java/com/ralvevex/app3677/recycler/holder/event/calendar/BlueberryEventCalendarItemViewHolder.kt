/*
 * Calendar row that, after the base text binding, marks the first row as selected and paints the
 * default shape in the brand colour.
 */
package com.ralvevex.app3677.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(itemView: View, private val menuController: MenuController) :
        BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape = itemView.findViewById<ImageView>(R.id.selected_shape)
    private val defaultShape = itemView.findViewById<ImageView>(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // Only adapter position 0 shows the selected shape; every other position hides it, which
        // also clears the marker a recycled row may still show.
        selectedShape.setVisible(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }
}
