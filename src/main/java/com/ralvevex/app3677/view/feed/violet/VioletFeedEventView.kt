/*
 * Violet-styled event card with its own layout and placeholder drawable. On top of the base
 * binding, it splits the event's start date into a day-of-month view and a short month-plus-year
 * view, shows the location address and colors the details button with the brand color.
 */
package com.ralvevex.app3677.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    /**
     * The event model must not be null for this card, or the !! throws. dayOfMonth().asText and
     * monthOfYear().asShortText produce locale-dependent text, so the month label follows the
     * default locale while the year is printed as a plain number.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        val eventModel = model.eventModel!!
        dayView.text = eventModel.startDate.dayOfMonth().asText
        monthYearView.text = "${eventModel.startDate.monthOfYear().asShortText} ${eventModel.startDate.year}"
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }

    override fun getLayoutId(): Int = R.layout.feed_event_violet_layout
}
