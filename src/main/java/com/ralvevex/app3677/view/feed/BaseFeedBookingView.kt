/*
 * Shows a booking feed post on a card. init looks up the photo, description, book-now and optional
 * media-container views, and must run before bindModel because bindModel uses those lateinit
 * fields. bindModel runs the base binding, then the subclass's initBookNowButton, fills the views
 * from the model's booking, and wires taps to the booking calendar and the full-screen image.
 * Price and duration display are left to subclasses through setPriceDurationValues.
 */
package com.ralvevex.app3677.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.NewsPostBooking

abstract class BaseFeedBookingView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var photoView: ImageView
    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var bookNowView: TextView
    /**
     * Nullable because findViewById gives null when the layout has no media_container view, so
     * every use goes through ?.
     */
    protected var mediaContainer: CardView? = null

    override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        serviceDescriptionView = findViewById(R.id.service_description)
        bookNowView = findViewById(R.id.book_now)
        mediaContainer = findViewById(R.id.media_container)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBookNowButton()
        // Throws if the model has no booking, so this view must only be bound to booking posts.
        val booking: NewsPostBooking = model.booking!!
        // Hide the media card when the image could not be loaded
        menuController.imageDownloader.downloadArtyGeekImage(photoView, booking.imageName, R.drawable.image_placeholder) {
            success -> mediaContainer?.visibility = if (success) View.VISIBLE else View.GONE
        }
        serviceDescriptionView.text = booking.description
        setPriceDurationValues(booking)
        // Only an explicit isDeleted of true hides the button; false or null leaves it visible.
        bookNowView.visibility = if (model.booking?.isDeleted == true) View.GONE else View.VISIBLE
        bookNowView.setOnClickListener {
            val navigationController = menuController.navigationController
            // appointmentId is only checked when the button is tapped, so a null id throws at that
            // point rather than during binding.
            navigationController.goBookingCalendar(booking.appointmentId!!, "", model.description ?: "", arrayListOf())
        }
        photoView.setOnClickListener {
            val navigationController = menuController.navigationController
            navigationController.goImageFullScreen(photoView, booking.imageName!!)
        }
    }

    protected abstract fun initBookNowButton()
    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)
}
