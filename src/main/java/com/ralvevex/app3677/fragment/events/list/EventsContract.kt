/*
 * Defines the two sides of the events list screen: a presenter that fetches pages, toggles
 * attendance and shares events, and a view that receives the results. The view also inherits the
 * refresh listener and every adapter click listener. One fragment implementing it can therefore be
 * passed to the adapter for all row callbacks.
 */
package com.ralvevex.app3677.fragment.events.list

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventsResponseModel
import com.ralvevex.app3677.recycler.adapter.event.list.BaseEventAdapter

interface EventsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun loadEvents()
        abstract fun loadMoreEvents()

        abstract fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean)

        abstract fun shareEvent(fragment: Fragment, event: Event)

        abstract fun serverTitle(): String?

        abstract fun shouldLoadMore(): Boolean

        /**
         * Lets the presenter stop screen-bound work, such as a running share, when the screen
         * pauses.
         */
        abstract fun onPause()
    }

    interface View : SwipeRefreshLayout.OnRefreshListener,
        BaseEventAdapter.OnEventItemClickListener,
        BaseEventAdapter.OnEventShareItemClickListener,
        BaseEventAdapter.OnEventAttendItemClickListener,
        BaseEventAdapter.OnEventLocationClickListener,
        OnDrawerOptionEnabled {

        fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel)
        fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel)

        fun updateEvent(eventId: Long)

        /**
         * Both values may be null, so implementations must cope with a missing code or message.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}
