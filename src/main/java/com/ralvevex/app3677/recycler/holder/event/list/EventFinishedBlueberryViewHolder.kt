/*
 * Shows a finished event as a list row: the base holder binds first, then this class overwrites
 * the description, the start date and the location text. initListeners follows the same order,
 * calling the base first and then wiring the share and location containers to the adapter's
 * callbacks. Each handler calls preventMultipleClick on its container before it passes the event
 * on.
 */
package com.ralvevex.app3677.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app3677.util.getDefaultDate
import com.ralvevex.app3677.util.preventMultipleClick

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController,
        onEventShareItemClickListener, onEventLocationClickListener) {

    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.container_share)
    private val locationContainer: LinearLayout = itemView.findViewById(R.id.container_location)

    @CallSuper
    override fun bind(event: Event) {
        // The base binds first, so any text it puts on locationView is replaced by the address set
        // below.
        super.bind(event)
        event.run {
            descriptionView.text = description
            dateView.text = getDefaultDate(startDate)
            locationView.text = location.address
        }
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        // The lambda captures the event from this call, so clicks report the event passed to the
        // latest initListeners call.
        shareContainer.setOnClickListener {
            Timber.d("onShareClicked")
            shareContainer.preventMultipleClick()
            onEventShareItemClickListener.onEventShareItemClick(event)
        }

        locationContainer.setOnClickListener {
            Timber.d("onLocationClicked")
            locationContainer.preventMultipleClick()
            onEventLocationClickListener.onEventLocationClick(event)
        }
    }
}
