/*
 * Binds a booking category row, always setting the title and then showing either the category
 * image or a placeholder. Exactly one of the two image views is visible. A null or empty image
 * shows the placeholder and skips the download, which otherwise goes through the menu controller's
 * image downloader.
 */
package com.ralvevex.app3677.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.BookingCategory
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

class BookingCategoryViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.setText(bookingCategory.title)
        val haveImage = !bookingCategory.image.isNullOrEmpty()
        // Both visibilities are set on every bind, so a reused holder drops the previous row's
        // image state.
        placeholderView.setVisible(!haveImage)
        imageView.setVisible(haveImage)
        if (haveImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
        }
    }
}
