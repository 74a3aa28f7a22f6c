/*
 * Binds one additional service into an item whose outline is always the brand color, filling in
 * the name and a price-and-duration line, and switching fill and text colors by selection.
 */
package com.ralvevex.app3677.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.AdditionalService
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View,
                                           menuController: MenuController)
    : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer: LinearLayout = root.findViewById(R.id.content_container)
    private val serviceName: TextView = root.findViewById(R.id.service_name)
    private val serviceTimePrice: TextView = root.findViewById(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        contentContainer.colorizeBackgroundStroke(menuController.brandColor)
        serviceName.text = additionalService.name

        val duration = getFormattedDuration(additionalService.duration)
        // A service with no prices gets an empty price string, so the next line shows the duration
        // alone instead of a leading comma; otherwise it reads price, then duration.
        val price = if (additionalService.prices.isEmpty()) "" else getFormattedPrice(additionalService.prices)
        serviceTimePrice.text = if (price.isNotEmpty()) "$price, $duration" else duration

        // Both branches set every color, so a recycled view never keeps the look of its previous
        // item: selected items get a brand-colored fill with white text, others a transparent fill
        // with grey text.
        if (isSelected)
            colorifyViews(menuController.brandColor, Color.WHITE)
        else
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
    }

    private fun colorifyViews(backgroundColor: Int, textColor: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }
}
