/*
 * Violet time slot holder that extends the base slot binding with a book label and a selector icon
 * switched by selection.
 */
package com.ralvevex.app3677.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.booking.CalendarItem
import com.ralvevex.app3677.model.settings.appstyle.TimeFormat
import com.ralvevex.app3677.util.extension.android.setVisible

class VioletBookingTimeViewHolder(
    root: View,
    timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat) {

    /**
     * The dividers are public and bind never touches them, so their visibility is left to code
     * that uses the holder.
     */
    val dividerTop: View = root.findViewById(R.id.dividerTop)
    val dividerBottom: View = root.findViewById(R.id.dividerBottom)

    private val selectorView: ImageView = root.findViewById(R.id.selector_view)
    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        super.bind(baseCalendarItem, isSelected)
        // The label shows only on unselected slots, so a selected slot shows just the selected
        // icon and the overlay.
        bookLabel.setVisible(isSelected.not())
        // Both branches set a drawable, so a recycled holder never keeps the previous slot's icon.
        selectorView.setImageResource(
            if (isSelected) {
                R.drawable.ic_payment_method_selected_violet
            } else {
                R.drawable.ic_payment_method_unselected_violet
            }
        )
    }
}
