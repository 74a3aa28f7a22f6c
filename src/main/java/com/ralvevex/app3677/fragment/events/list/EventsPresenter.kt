/*
 * Loads the events list page by page through the repository. It keeps the id of the last event
 * received as the cursor for the next page, plus flags that stop overlapping or pointless
 * requests. Results and errors go back to the view. Attend clicks map to subscribe or unsubscribe
 * calls, which then ask the view to refresh that single event. Sharing builds a message and keeps
 * the helper so that onPause can cancel it.
 */
package com.ralvevex.app3677.fragment.events.list

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.EventRepository
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.event.EventsResponseModel
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.tool.ShareMessageBuilder
import com.ralvevex.app3677.util.ShareHelper

import timber.log.Timber

class EventsPresenter(private val view: EventsContract.View,
                      private val menuController: MenuController)
    : EventsContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository
    private var shareHelper: ShareHelper? = null

    /**
     * Set before each page request and cleared on success or error, so shouldLoadMore blocks a
     * second request while one is running.
     */
    private var isLoading = false
    private var isLast = false
    /**
     * Cursor for loadMoreEvents. For a page whose events have ids 30, 25, 20 it becomes 20, and
     * the next request passes 20. It stays null until a non-empty page arrives.
     */
    private var lastEventId: Long? = null

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEvents() {
        Timber.d("loadEvents")
        isLoading = true
        // Passes no cursor, unlike loadMoreEvents, which passes lastEventId.
        eventRepository.getEvents(null,
            coroutineContext,
            { model ->
                findLastItemId(model)
                view.onGetEventsSuccess(model)
            },
            { code, msg ->
                isLoading = false
                view.onRequestError(code, msg)
            })
    }

    override fun loadMoreEvents() {
        Timber.d("loadMoreEvents")
        isLoading = true
        eventRepository.getEvents(lastEventId,
            coroutineContext,
            { model ->
                findLastItemId(model)
                view.onLoadMoreEventsSuccess(model)
            },
            { code, msg ->
                isLoading = false
                view.onRequestError(code, msg)
            })
    }

    private fun findLastItemId(model: EventsResponseModel) {
        isLoading = false
        val data = model.data
        isLast = model.isLast
        // An empty page leaves the previous cursor in place, and isLast alone then decides whether
        // more loading is allowed.
        if (data.isNotEmpty()) {
            lastEventId = data[data.size - 1].id
        }
    }

    /**
     * False once the server reports the last page, or while a request is running.
     */
    override fun shouldLoadMore() = !isLast && !isLoading

    private fun subscribeEvent(eventId: Long) {
        eventRepository.subscribeEvent(eventId,
            coroutineContext,
            { view.updateEvent(eventId) },
            view::onRequestError)
    }

    private fun unSubscribeEvent(eventId: Long) {
        eventRepository.unSubscribeEvent(eventId,
            coroutineContext,
            { view.updateEvent(eventId) },
            view::onRequestError)
    }

    override fun onEventAttendClicked(eventId: Long, isSubscribe: Boolean) {
        if (isSubscribe) {
            subscribeEvent(eventId)
        } else {
            unSubscribeEvent(eventId)
        }
    }

    override fun onPause() {
        // Null until the first share, so this does nothing if the user never shared.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        Timber.d("shareEvent")
        // The !! throws if the fragment has no context, so this must be called while the fragment
        // is attached.
        val message = ShareMessageBuilder
            .createShareEventMessage(fragment.context!!,
                menuController.appConfigStorage.appSettings.shareConfig,
                event)
        // Each call replaces the stored helper, so onPause can only cancel the most recent share.
        shareHelper = ShareHelper(fragment,
            message,
            null,
            null,
            menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }
}
