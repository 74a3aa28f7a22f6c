/*
 * Shared base for booking service rows. bind stores the service, sets its title and loads its
 * image when one is given. For discounted services it also shows a rounded discount percent and
 * the struck-through original price. Subclasses call super.bind first, then read formattedPrice
 * and formattedDuration, which depend on the stored service. Reading either before the first bind
 * throws, because bookingService is lateinit.
 */
package com.ralvevex.app3677.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.booking.bookingservice.BookingService
import com.ralvevex.app3677.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app3677.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app3677.model.booking.bookingservice.isDiscounted
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice
import com.ralvevex.app3677.util.extension.android.setVisible

import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View,
                                            protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    protected val titleTv = root.findViewById<TextView>(R.id.booking_service_title)
    protected val imageIv = root.findViewById<ImageView>(R.id.booking_service_image)

    private val discountPercentTv = root.findViewById<TextView>(R.id.discountPercentLabel)
    /**
     * The strike-through flag is set once when the holder is created; assigning paintFlags
     * replaces any other paint flags on this view.
     */
    private val oldPriceTv = root.findViewById<TextView>(R.id.oldPriceTextView)
            .apply { paintFlags = Paint.STRIKE_THRU_TEXT_FLAG }

    private lateinit var bookingService: BookingService

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService
        this.titleTv.text = bookingService.title

        // Null and empty image strings both hide the image view, and no download starts for them.
        val hasImage = !bookingService.image.isNullOrEmpty()
        imageIv.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }
        // For a service without a discount both labels are hidden; their old text stays, because
        // only the discounted branch writes it.
        discountPercentTv.setVisible(bookingService.isDiscounted())
        oldPriceTv.setVisible(bookingService.isDiscounted())
        if (bookingService.isDiscounted()) {
            // The discount result is indexed by the current currency's id, so the percent shown
            // matches the active currency.
            val discountPercentValue = bookingService.calculateDiscountPercent().get(menuController.currency.id)
            discountPercentTv.text = "-${(PERCENT_FORMAT.format(discountPercentValue))}%"
            // The struck-through price uses the undiscounted prices, while formattedPrice uses
            // calculateFinalPrices.
            oldPriceTv.text = menuController.currency.getBookingServiceFormattedPrice(bookingService.prices)
        }
    }

    protected val formattedPrice: String get() {
        val currency = menuController.currency

        return currency.getBookingServiceFormattedPrice(bookingService.calculateFinalPrices())
    }

    protected val formattedDuration: String get() = getBookingServiceDuration(root.context, bookingService.duration)

    companion object {

        // The pattern 0 with HALF_UP gives whole numbers with halves rounded up, so 12.5 shows as
        // -13% instead of DecimalFormat's default half-even result of 12.
        private val PERCENT_FORMAT = DecimalFormat("0")
                .apply { roundingMode = RoundingMode.HALF_UP }
    }
}
