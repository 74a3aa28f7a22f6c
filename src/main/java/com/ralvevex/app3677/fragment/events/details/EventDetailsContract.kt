/*
 * Pairs the callbacks an event-details screen must handle with the actions its presenter must
 * offer. The view also acts as a swipe-to-refresh listener and a drawer-option holder.
 */
package com.ralvevex.app3677.fragment.events.details

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.event.Event

interface EventDetailsContract {

    interface View : OnDrawerOptionEnabled,
            SwipeRefreshLayout.OnRefreshListener {

        fun onLoadEventSuccess(event: (Event))

        fun onSubscribeSuccess()

        fun onUnSubscribeSuccess()

        /**
         * Either the error id or the message may be null, so implementations must handle each
         * being absent.
         */
        fun onRequestError(errorId: Int?, errorMsg: (String?))
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventDetails(eventId: Long)

        abstract fun onEventAttendClicked()

        abstract fun shareEvent(fragment: Fragment, event: Event)

        /**
         * Nullable, so callers need a fallback when no title is available.
         */
        abstract fun serverTitle(): (String?)

        abstract fun onPause()
    }
}
