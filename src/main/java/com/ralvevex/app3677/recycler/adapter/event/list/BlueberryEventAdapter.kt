/*
 * Chooses one of two Blueberry row layouts for each event, depending on whether the event is
 * already over, and builds the matching view holder. getItemViewType returns a layout resource id,
 * and RecyclerView passes that id back to onCreateViewHolder as viewType. The same id is both the
 * layout that gets inflated and the value that selects the holder class.
 */
package com.ralvevex.app3677.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app3677.recycler.holder.event.list.EventFinishedBlueberryViewHolder

import org.joda.time.LocalDateTime

class BlueberryEventAdapter(menuController: MenuController,
                            onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                            onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                            onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                            onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // Finished rows get no attend listener, and any view type other than the finished layout
        // goes to the default holder.
        return if(viewType == R.layout.item_event_finished_blueberry)
                    EventFinishedBlueberryViewHolder(view, menuController, onEventShareItemClickListener, onEventLocationClickListener)
                else EventDefaultBlueberryViewHolder(view, menuController, onEventShareItemClickListener,
                    onEventAttendItemClickListener, onEventLocationClickListener)
    }

    // Events without an end date count as finished one day after their start.
    override fun getItemViewType(position: Int) =
            if(events[position].endDate?.isBefore(LocalDateTime.now()) ?: events[position].startDate.plusDays(1).isBefore(LocalDateTime.now()))
                 /**
                  * If an event has no end date, started at 10:00 yesterday and it is now 10:30
                  * today, start plus one day is before now, so it counts as finished. When an end
                  * date exists, only that date is compared with now.
                  */
                 R.layout.item_event_finished_blueberry
            else R.layout.item_event_default_blueberry
}
