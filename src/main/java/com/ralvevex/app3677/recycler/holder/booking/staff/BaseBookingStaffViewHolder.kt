/*
 * Base holder for booking staff rows that shows or hides a selection mark; subclasses add their
 * own content and call this bind for the selection state.
 */
package com.ralvevex.app3677.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

abstract class BaseBookingStaffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val selectedView: ImageView by view(R.id.selected_view)

    /**
     * BaseBookingStaffViewHolder's implementation calls super.bind(selected) for correct logic of viewholder
     */
    @CallSuper
    fun bind(isSelected: Boolean) {
        // Only the mark's visibility depends on selection; nothing else in the row is reset here.
        selectedView.setVisible(isSelected)
    }
}
