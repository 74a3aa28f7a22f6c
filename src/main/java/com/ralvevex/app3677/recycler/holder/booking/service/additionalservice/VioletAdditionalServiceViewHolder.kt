/*
 * Binds one additional service into a violet-styled row, showing an image or a placeholder, the
 * name, an optional price, the duration and a background colour that marks selection. The price
 * and duration text come from the helpers getFormattedPrice and getFormattedDuration, and the
 * image is loaded through menuController.imageDownloader.
 */
package com.ralvevex.app3677.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController)
    : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val titleView = root.findViewById<TextView>(R.id.additional_service_title)
    private val priceView = root.findViewById<TextView>(R.id.additional_service_price)
    private val durationView = root.findViewById<TextView>(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // Null and empty image strings both count as no image, so exactly one of the placeholder
        // and the image view is visible.
        val hasImage = additionalService.image.isNullOrEmpty().not()
        placeholderView.setVisible(hasImage.not())
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name

        priceView.setVisible(additionalService.prices.isNotEmpty())
        // Reads back the visibility just set, so the price is only formatted for a non-empty price
        // list; with an empty list the previous text stays, but hidden.
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        // Selected rows use the violet selected colour resource and all others are reset to white,
        // so a recycled row never keeps a stale highlight.
        val color = if (isSelected) {
            ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
        } else {
            Color.WHITE
        }
        root.setBackgroundColor(color)
    }
}
