/*
 * Binds an event row with an attend toggle whose look depends on the subscription state. bind
 * builds the location text from the start date and address. It styles the attend button through
 * initViews, then works out whether the event is over, which decides whether the attend or the
 * finished container is shown. Click handlers forward share, location and attend actions to the
 * adapter callbacks. The attend callback gets the requested new state, not the current one.
 */
package com.ralvevex.app3677.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.preventMultipleClick
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener,
        onEventLocationClickListener) {

    private val shareIv: ImageView = itemView.findViewById(R.id.share)
    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)

        // Joda formats the start date as the month abbreviation and two-digit day, giving text
        // like "Mar 05, " followed by the address. This replaces whatever the base bind put on
        // locationView.
        locationView.text = event.startDate.toString("MMM dd") + ", " + event.location.address

        // Subscribed rows get a filled brand-gradient background and white text. Unsubscribed rows
        // get a stroked background and the theme's primary text colour.
        when(event.isSubscribed) {
            true -> {
                initViews(bgContainerAttend = substanceButtonBg(itemView.resources, menuController.brandGradient),
                        attendIcon = R.drawable.ic_event_substance_attended,
                        attendText = R.string.ATTENDING,
                        attendColor = Color.WHITE)
            }
            false -> {
                initViews(bgContainerAttend = substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                        attendIcon = R.drawable.ic_event_substance_attend,
                        attendText = R.string.ATTEND,
                        attendColor = ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
            }
        }

        // An event without an end date counts as finished one day after its start
        val endDate = event.endDate
        // If an end date exists, it alone decides, even when it falls later than start plus one
        // day. For example, a start at 10:00 with no end date becomes finished at 10:00 the next
        // day. Each side calls LocalDateTime.now() separately.
        val isFinished = endDate?.isBefore(LocalDateTime.now()) == true ||
                endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        // The button shows only when canSubscribe and isSubscribed differ, and the event is not
        // finished. With canSubscribe=true and isSubscribed=true it is hidden. With
        // canSubscribe=false and isSubscribed=true it is shown, and a tap asks for
        // isSubscribed=false.
        containerAttendLl.setVisible((event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed) && !isFinished)
        // Exactly one of the attend and finished containers can be visible, except when the attend
        // rule above already hides the attend button.
        containerFinished.setVisible(isFinished)
    }

    /**
     * The icon and the string are resolved through each view's own context, so the current theme
     * and locale apply.
     */
    private fun initViews(bgContainerAttend: Drawable, @DrawableRes attendIcon: Int,
                          @StringRes attendText: Int, @ColorInt attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            shareIv.preventMultipleClick()
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            locationView.preventMultipleClick()
            onEventLocationClickListener.onEventLocationClick(event)
        }

        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The toggled value comes from the captured event, and this handler does not change
            // the event itself. Unlike the share and location handlers, it does not call
            // preventMultipleClick.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
