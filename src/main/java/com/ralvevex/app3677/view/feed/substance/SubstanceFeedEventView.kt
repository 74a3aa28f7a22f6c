/*
 * Shows an event post in the Substance style, with the Substance placeholder image, a details
 * button painted with the brand gradient, and one line that joins the start date and the location
 * address.
 */
package com.ralvevex.app3677.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.getDefaultDate
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes override val placeholderId: Int = R.drawable.ic_substance_placeholder

    /**
     * Assigned in init; bindModel fails if it runs before init has found this view.
     */
    private lateinit var timePlaceView: TextView

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Throws if the model carries no event.
        val eventModel = model.eventModel!!
        // The line is the formatted start date, then a comma and a space, then the address.
        timePlaceView.text = "${getDefaultDate(eventModel.startDate)}, ${eventModel.location.address}"
    }

    override fun initDetailsButton() {
        detailsButton.background = substanceButtonBg(detailsButton.resources, menuController.brandGradient)
    }

    override fun getLayoutId(): Int = R.layout.feed_event_substance_layout

}
