/*
 * Shows a booking feed post in the blueberry style, with duration and price joined into one label
 * and the book-now button tinted from the menu controller's brand color. init runs the base setup
 * and then finds that label, which setPriceDurationValues later fills.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.NewsPostBooking
import com.ralvevex.app3677.util.getBookingServiceDuration
import com.ralvevex.app3677.util.getBookingServiceFormattedPrice
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3677.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    // Assigned in init; reading it before init has run throws.
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun initBookNowButton() {
        val brandColor = menuController.brandColor
        bookNowView.background = bookNowView.resources.blueberryBorderedButtonBg(brandColor)
        bookNowView.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Null duration or prices throw here. With duration text D and price text P the label
        // reads D/P, while an empty price list, or an empty formatted price, leaves just D with no
        // slash.
        var durationString = context.getBookingServiceDuration(bookingModel.duration!!)
        val priceString = if (bookingModel.prices!!.isNotEmpty()) {
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices!!)
        } else {
            ""
        }
        if (priceString.isNotEmpty()) {
            durationString += "/$priceString"
        }
        serviceDurationMoneyView.text = durationString
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_blueberry_layout

}
