/*
 * Staff row for the choice with no specific staff member, which has no per-item data and relies on
 * the inherited bind for its selection mark.
 */
package com.ralvevex.app3677.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        // Tinted once at construction with the brand colour, because nothing in this holder
        // changes it between binds.
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
