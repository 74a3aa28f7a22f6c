/*
 * Blueberry-styled event feed view that adds start time and place labels to the base event view.
 * init finds both labels after the base setup, bindModel fills them from the event model, and the
 * details button takes the brand color.
 */
package com.ralvevex.app3677.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.getDefaultDate
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app3677.view.feed.BaseFeedEventView

class BlueberryFeedEventView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    // Drawable resource id this variant supplies as its placeholder.
    @DrawableRes
    override val placeholderId = R.drawable.ic_blueberry_placeholder

    override fun init() {
        super.init()
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // The feed model must carry an event model, and a null one throws here. The start date
        // goes through getDefaultDate and the address is shown as given.
        val eventModel = model.eventModel!!
        timeView.text = getDefaultDate(eventModel.startDate)
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        detailsButton.background = detailsButton.resources.blueberryBorderedButtonBg(brandColor)
        detailsButton.setTextColor(brandColor.borderedButtonTextColor())
    }

    override fun getLayoutId(): Int = R.layout.feed_event_blueberry_layout

}
