/*
 * Shows every event with a single substance-style row layout, whatever its date or state. The
 * holder gets the menu controller and the share, attend and location listeners through the shared
 * base adapter.
 */
package com.ralvevex.app3677.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app3677.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(menuController: MenuController,
                            onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                            onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                            onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                            onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType is not overridden here, so viewType is ignored and every row inflates
        // the same layout. This lets RecyclerView reuse any holder at any position.
        val view = inflater.inflate(R.layout.item_event_substance, parent, false)
        return EventSubstanceViewHolder(view, menuController, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
