/*
 * Shows one event's details in the blueberry layout: date, address, and an attend button tinted
 * with the menu controller's brand colour. It also sets up share and map-location taps. The attend
 * button has two looks, filled (attending) and outlined (not attending). The private helper draws
 * both, so the first render and the subscribe or unsubscribe callbacks always match.
 */
package com.ralvevex.app3677.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.maps.MapActivity
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.getDefaultDate
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.preventMultipleClick
import timber.log.Timber

class BlueberryEventDetailsFragment :
        BaseEventDetailsFragment() {

    private val statusBar: View by view(R.id.status_bar_essential)

    private val dateView: TextView by view(R.id.date)

    private val containerShare: LinearLayout by view(R.id.container_share)

    private val containerLocation: LinearLayout by view(R.id.container_location)

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar and status bar are styled before super.onViewCreated runs.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillData(event: Event) {
        super.fillData(event)

        dateView.text = event.startDate.getDefaultDate()

        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)

        val accentColor = menuController.brandColor
        // The outline is always the accent colour, so the button keeps a visible edge even when
        // its fill is white.
        containerAttendLl.colorizeBackgroundStroke(accentColor)

        // Attending gives an accent fill with white text; not attending gives a white fill with
        // accent text.
        if (event.isSubscribed) {
            initAttendTextView(accentColor, R.drawable.ic_event_blueberry_attended,
                    R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND,
                    accentColor)

            // Tinting follows the helper because it installs a new drawable; tinting earlier would
            // be overwritten.
            val iconIvDrawable = attendIconIv.drawable
            iconIvDrawable.colorizeDrawable(accentColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)

        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            containerShare.preventMultipleClick()

            presenter.shareEvent(this, event)
        }

        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            containerLocation.preventMultipleClick()

            // context!! throws if the fragment is no longer attached when the tap arrives.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Sets fill colour, icon, label and text colour together, so no partial mix of the two states
     * is left behind.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int,
            @StringRes textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    /**
     * Repeats the attending branch of initViews after a successful subscribe.
     */
    override fun onSubscribeSuccess() {
        val accentColor = menuController.brandColor

        initAttendTextView(accentColor, R.drawable.ic_event_blueberry_attended,
                R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Repeats the not-attending branch, including the icon tint, after a successful unsubscribe.
     */
    override fun onUnSubscribeSuccess() {
        val accentColor = menuController.brandColor

        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND,
                accentColor)

        val iconIvDrawable = attendIconIv.drawable
        iconIvDrawable.colorizeDrawable(accentColor)
    }

    companion object {

        /**
         * The id goes in the arguments Bundle under "EXTRA_EVENT_ID", which Android keeps when it
         * re-creates the fragment.
         */
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val args = Bundle()
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args
            return fragment
        }
    }
}
