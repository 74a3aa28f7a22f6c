/*
 * Connects the event details view to the event repository. It loads one event and keeps it as the
 * local copy, then inverts that copy's subscription flags once the server confirms a subscribe or
 * unsubscribe. Every request reports success or error back to the view through callbacks.
 * onEventAttendClicked needs loadEventDetails to have succeeded first, because the cached event is
 * lateinit. A share keeps its helper so that a pause can cancel it.
 */
package com.ralvevex.app3677.fragment.events.details

import androidx.fragment.app.Fragment

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.EventRepository
import com.ralvevex.app3677.model.event.Event
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.tool.ShareMessageBuilder
import com.ralvevex.app3677.util.ShareHelper

import timber.log.Timber

class EventDetailsPresenter(
    private val view: EventDetailsContract.View,
    private val menuController: MenuController
) : EventDetailsContract.Presenter() {

    /**
     * Read once from the menu controller when the presenter is constructed.
     */
    private val eventRepository: EventRepository = menuController.eventRepository

    private lateinit var event: Event
    private var shareHelper: ShareHelper? = null

    /**
     * Stays -1 until loadEventDetails runs. Subscribe and unsubscribe send the id stored last, not
     * an id taken from the cached event.
     */
    private var eventId: Long = NO_EVENT_ID

    override fun serverTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.EVENTS)
    }

    override fun loadEventDetails(eventId: Long) {
        Timber.d("loadEventDetails")
        this.eventId = eventId

        // The success lambda caches the result before it notifies the view, so attend clicks made
        // after onLoadEventSuccess see the loaded event.
        eventRepository.getEventDetails(eventId, coroutineContext,
            { result: Event ->
                event = result
                view.onLoadEventSuccess(result)
            },
            { code, message ->
                view.onRequestError(code, message)
            })
    }

    override fun onEventAttendClicked() {
        // Picks the branch from the cached flag: an event that is not subscribed goes to
        // subscribe, a subscribed one to unsubscribe. Reading the lateinit event before any load
        // has succeeded throws.
        if (!event.isSubscribed) {
            subscribe()
        } else {
            unSubscribe()
        }
    }

    private fun subscribe() {
        Timber.d("subscribe")
        eventRepository.subscribeEvent(eventId, coroutineContext, {
            // Toggle the local subscription state after the server confirmed it
            val canSubscribe = !event.canSubscribe
            val isSubscribed = !event.isSubscribed
            // Both flags are inverted together. For example, canSubscribe true and isSubscribed
            // false become false and true, so the next click takes the other branch.
            event = event.copy(canSubscribe = canSubscribe, isSubscribed = isSubscribed)
            view.onSubscribeSuccess()
        }, { code, message ->
            view.onRequestError(code, message)
        })
    }

    private fun unSubscribe() {
        Timber.d("unSubscribe")
        eventRepository.unSubscribeEvent(eventId, coroutineContext, {
            val canSubscribe = !event.canSubscribe
            val isSubscribed = !event.isSubscribed
            // Same inversion as in subscribe, so a false/true pair goes back to true/false.
            event = event.copy(canSubscribe = canSubscribe, isSubscribed = isSubscribed)
            view.onUnSubscribeSuccess()
        }, { code, message ->
            view.onRequestError(code, message)
        })
    }

    override fun onPause() {
        // Only the helper from the most recent share is cancelled, and nothing happens if no share
        // has started.
        shareHelper?.attemptCancelTask()
    }

    override fun shareEvent(fragment: Fragment, event: Event) {
        val context = fragment.context!!
        val shareMessage = ShareMessageBuilder.createShareEventMessage(
            context, menuController.appConfigStorage.appSettings.shareConfig, event
        )
        // Kept in a field rather than a local so that onPause can reach it. Each share replaces
        // the previous helper.
        shareHelper = ShareHelper(
            fragment, shareMessage, null, null, menuController.appConfigStorage.appBrand
        )
        shareHelper!!.share()
    }

    companion object {
        private const val NO_EVENT_ID = -1L
    }
}
