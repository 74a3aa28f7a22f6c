/*
 * Base for feed rows that show an event: init looks up the photo, description, details button and
 * location views, and bindModel fills them from the model's event and wires their clicks to event
 * details, the map and a full-screen image. Subclasses give the placeholder drawable and set up
 * the details button, which bindModel asks for before it reads the event.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.maps.MapActivity
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFeedView(context, attrs, defStyle) {

    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var imageView: ImageView

    protected lateinit var locationView: View

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initDetailsButton()

        // The row requires an event, so a model without one throws here.
        val eventModel = model.getEventModel()!!
        descriptionView.text = eventModel.description
        // A missing or empty image name gets FIT_CENTER so the placeholder shows whole, while a
        // real photo fills the view with CENTER_CROP.
        imageView.scaleType = if (eventModel.image.isNullOrEmpty())
            ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        menuController.imageDownloader.downloadArtyGeekImage(imageView, eventModel.image, placeholderId)
        detailsButton.setOnClickListener({ menuController.navigationController.goEventDetails(eventModel.id) })
        locationView.setOnClickListener { MapActivity.showLocation(context, eventModel.location) }

        imageView.setOnClickListener({
            // Reads the bound feed model when the click happens and does nothing if it has no
            // first file name.
            feedModel.firstFileName()?.let {
                menuController.navigationController.goImageFullScreen(imageView, it)
            } })
    }

    abstract protected val placeholderId: Int

    abstract fun initDetailsButton()
}
