/*
 * Violet-styled feed card for booking posts. After the base init, it looks up the duration and
 * price text views in its own layout and tints the book-now button with the brand color. It then
 * fills both views from a booking model whenever the base view asks for price and duration values.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.NewsPostBooking
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice
import com.ralvevex.app3677.view.feed.BaseFeedBookingView

class VioletFeedBookingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    /**
     * Relies on init having run, so that the lateinit views exist. The prices list must not be
     * null, or the !! throws. An empty list shows the currency's native symbol followed by 0
     * instead of a formatted price.
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        priceView.text = if (bookingModel.prices!!.isNotEmpty())
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
            else menuController.currency.symbolNative + "0"
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_violet_layout
}
