/*
 * Event row that adds an attend button on top of EventFinishedBlueberryViewHolder. Bind styles the
 * button by subscription state and shows it only when canSubscribe and isSubscribed differ.
 * initListeners sends the button click to the attend listener with the opposite of the current
 * subscription state.
 */
package com.ralvevex.app3677.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(itemView: View, menuController: MenuController,
                                      onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                      private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                      onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener,
        onEventLocationClickListener) {

    private val containerAttendLl = itemView.findViewById<LinearLayout>(R.id.container_attend)
    private val attendIconIv = itemView.findViewById<ImageView>(R.id.attend_icon)
    private val attendTv = itemView.findViewById<TextView>(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)

        val brandColor = menuController.brandColor
        // The outline is always the brand colour; only the fill, icon, label and text colour
        // change with the subscription state.
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // Subscribed gives a brand-coloured fill, the attended icon, the ATTENDING label and white
        // text; not subscribed gives a white fill, the attend icon, the ATTEND label and
        // brand-coloured text.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)

            // The tint is applied after initViews has set the new drawable, so it affects the icon
            // that was just loaded and only in the unsubscribed state.
            val drawable = attendIconIv.drawable
            drawable.colorizeDrawable(brandColor)
        }

        // Visible when the two flags differ: canSubscribe true with isSubscribed false shows it,
        // and so does false with true; both true or both false hide it.
        containerAttendLl.setVisible((event.canSubscribe && !event.isSubscribed)
                || (!event.canSubscribe && event.isSubscribed))
    }

    /**
     * Applies one state's fill, icon, label and text colour, resolving the resources through the
     * views' own context.
     */
    private fun initViews(attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendTextColor: Int) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // Sends the inverse of the flag captured at bind, so a subscribed event sends false;
            // the row's look changes only when bind runs again.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
