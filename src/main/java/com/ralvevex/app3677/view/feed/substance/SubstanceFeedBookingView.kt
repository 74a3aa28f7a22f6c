/*
 * Shows a booking post in the Substance style: duration and price share one text view, and the
 * book-now button gets a brand-gradient background. init must run before setPriceDurationValues,
 * because init looks up the text view that setPriceDurationValues writes to.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.model.feed.NewsPostBooking
import com.ralvevex.app3677.model.shop.productdetails.price.Price
import com.ralvevex.app3677.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Throws if duration is null; the label starts as the duration text and may gain a price
        // suffix below.
        var timeTrName = context.getBookingServiceDuration(bookingModel.duration!!)
        val prices: List<Price> = bookingModel.prices!!
        // Throws if prices is null; an empty list gives an empty price, so only the duration is
        // shown.
        val price: String = if (prices.isNotEmpty()) getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else ""
        if (!price.isEmpty()) {
            // For example, a duration text "1 h" and a price text "10 USD" give the label "1 h/10
            // USD".
            timeTrName += "/$price"
        }
        serviceDurationMoneyView.text = timeTrName
    }

    override fun initBookNowButton() {
        bookNowView.background = substanceButtonBg(bookNowView.resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_substance_layout

}
