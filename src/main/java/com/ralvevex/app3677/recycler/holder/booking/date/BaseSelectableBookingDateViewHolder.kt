/*
 * Adds a selection marker to the base date holder: after the base bind writes the day name, the
 * selected image is shown only when isSelected is true.
 */
package com.ralvevex.app3677.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View)
    : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)

        selectedView.setVisible(isSelected)
    }
}
