/*
 * Binds one additional service into an item with an optional image, a title, price and duration,
 * and a check mark that appears only when the service is selected.
 */
package com.ralvevex.app3677.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.isVisible
import com.ralvevex.app3677.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(root: View,
                                           menuController: MenuController)
    : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val checkBox: ImageView = root.findViewById(R.id.checked_img)
    private val titleView: TextView = root.findViewById(R.id.title)
    private val priceView: TextView = root.findViewById(R.id.price)
    private val durationView: TextView = root.findViewById(R.id.duration)

    init {
        // Tinted once when the holder is built rather than on every bind, since per item only the
        // check mark's visibility changes.
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image value counts as no image: the placeholder is shown instead and no
        // download is started.
        val hasImage = !additionalService.image.isNullOrEmpty()

        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name
        priceView.setVisible(additionalService.prices.isNotEmpty())
        // Price text is formatted only when the service has prices; when the view is hidden it
        // keeps its earlier text, which is not seen.
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        checkBox.setVisible(isSelected)
    }
}
