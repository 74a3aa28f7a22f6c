/*
 * Binds one staff member into a row with a circular photo and name, on top of the base selection
 * mark.
 */
package com.ralvevex.app3677.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.Staff
import com.ralvevex.app3677.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(
    root: View,
    private val menuController: MenuController
) : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        // Runs first so the selection mark is updated, as the base bind is marked @CallSuper.
        super.bind(isSelected)
        staff.image.let { image ->
            if (image.isNullOrEmpty()) {
                imageView.setImageResource(R.drawable.placeholder_user_image)
            } else {
                // Otherwise the downloader loads the photo, with image_placeholder passed as its
                // third argument.
                menuController.imageDownloader.downloadArtyGeekImage(imageView, image, R.drawable.image_placeholder)
            }
        }
        nameView.text = staff.name
    }
}
