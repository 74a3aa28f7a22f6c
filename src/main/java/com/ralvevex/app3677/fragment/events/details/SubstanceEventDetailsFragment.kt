/*
 * Draws the event details screen in the substance style on top of the base details fragment. It
 * adds a substance toolbar, a share button and a location line that shows the date followed by the
 * address. The attend button has two looks, attended and not attended. initViews picks one from
 * the loaded event, and the presenter's subscribe and unsubscribe success callbacks switch between
 * them later. Share taps go to the presenter and location taps open the map screen.
 */
package com.ralvevex.app3677.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.maps.MapActivity
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.preventMultipleClick
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val share: ImageView by view(R.id.share)

    override fun getLayoutRes() = R.layout.fragment_event_details_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The substance toolbar is set up before the base class's onViewCreated runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // Replaces the base location text with the start date, formatted with the pattern MMM dd,
        // followed by the address. In an English locale, a start on 5 March gives "Mar 05, " and
        // then the address.
        locationTv.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // The attended look uses the filled brand gradient background. The other look uses the
        // stroked outline with the primary substance text colour. These argument sets must match
        // the ones in onSubscribeSuccess and onUnSubscribeSuccess, or the button changes style
        // after a toggle.
        if (event.isSubscribed) {
            initContainerAttend(
                substanceButtonBg(resources, menuController.brandGradient),
                icon = R.drawable.ic_event_substance_attended, text = R.string.ATTENDING, color = -1
            )
        } else {
            initContainerAttend(
                substanceButtonStrokeBg(resources, menuController.brandGradient),
                icon = R.drawable.ic_event_substance_attend, text = R.string.ATTEND,
                color = ContextCompat.getColor(context!!, R.color.text_color_primary_substance)
            )
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        // The event captured here is the one passed to setListeners, so a share uses it unchanged
        // even after the presenter has flipped the flags on its own copy.
        share.setOnClickListener {
            Timber.d("onShareClicked")
            share.preventMultipleClick()
            presenter.shareEvent(this@SubstanceEventDetailsFragment, event)
        }

        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            locationTv.preventMultipleClick()
            // Opens the map screen on the event's location, and throws if the fragment has no
            // context.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Applies one attend-button state at a time: background, icon, label and text colour.
     * context!! throws if the fragment is detached.
     */
    private fun initContainerAttend(
        bgContainerAttend: Drawable,
        @DrawableRes icon: Int,
        @StringRes text: Int,
        color: Int
    ) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, icon))
        attendTv.text = attendTv.context.getString(text)
        attendTv.setTextColor(color)
    }

    /**
     * Runs after the server confirms the subscription and switches to the attended look without
     * reloading the event.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(
            substanceButtonBg(resources, menuController.brandGradient),
            icon = R.drawable.ic_event_substance_attended, text = R.string.ATTENDING, color = -1
        )
    }

    override fun onUnSubscribeSuccess() {
        initContainerAttend(
            substanceButtonStrokeBg(resources, menuController.brandGradient),
            icon = R.drawable.ic_event_substance_attend, text = R.string.ATTEND,
            color = ContextCompat.getColor(context!!, R.color.text_color_primary_substance)
        )
    }

    companion object {

        private val TAG: String = SubstanceEventDetailsFragment::class.java.name

        /**
         * Stores the id in the arguments bundle under the EXTRA_EVENT_ID key. Whatever reads it
         * back must use the same key.
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()

            val args = Bundle()
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args

            return fragment
        }
    }
}
