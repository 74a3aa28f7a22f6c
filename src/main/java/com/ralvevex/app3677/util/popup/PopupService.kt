/*
 * Keeps the latest list of app popups and shows the ones matching a trigger as event dialogs.
 * updatePopups replaces the stored list, and the trigger methods filter that list each time they
 * run. runPopupIfNeed first cancels the dialogs still tracked, then maps the menu type to a
 * trigger and shows the matching popups. Every builder that is shown is recorded, so
 * cancelPreviousPopups can cancel it later. Triggers find nothing until updatePopups has supplied
 * popups.
 */
package com.ralvevex.app3677.util.popup

import android.app.Activity

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.AppPopup
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.settings.TriggerType
import com.ralvevex.app3677.util.builder.EventDialogBuilder
import com.ralvevex.app3677.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3677.util.openUrl

class PopupService(private val activity: Activity, private val menuController: MenuController) {

    /**
     * Replaced as a whole by updatePopups and filtered again on every trigger.
     */
    private val popups = mutableListOf<AppPopup>()
    /**
     * Holds the builders shown since the last cancel; cancelPreviousPopups empties it.
     */
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        popups.clear()
        popups.addAll(appPopups)
    }

    // Shows the popups whose trigger is ANY
    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: NavigationItem.MenuType) {
        // Runs for every menu type, including types that show nothing, so dialogs from the
        // previous section are always dropped.
        cancelPreviousPopups()
        // For example, ABOUT maps to ABOUT_US and MY_ACCOUNT maps to PROFILE; unlisted types fall
        // through to else.
        when (menuType) {
            NavigationItem.MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            NavigationItem.MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            NavigationItem.MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            NavigationItem.MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            NavigationItem.MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            NavigationItem.MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {
                // do nothing
            }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        // This local list shadows the field. If three popups are stored and two have this trigger,
        // two dialogs are built and shown in list order.
        val popups = getPopups(triggerType)
        if (!popups.isEmptyOrNullCollection()) {
            popups.forEach {
                with(EventDialogBuilder(activity, menuController)) {
                    setDescription(it.description)
                    setTitle(it.title)
                    setImage(it.image)
                    setDelay(it.delay)
                    // The action button is added only when both title and URL are set; pressing it
                    // cancels the dialog and then opens the URL.
                    if (it.buttonTitle != null && it.url != null) {
                        setActionButton(it.buttonTitle!!, it.url!!) { dialog ->
                            dialog.cancel()
                            activity.openUrl(it.url!!)
                        }
                    }
                    // The builder is recorded before show, so a later cancel can reach it.
                    eventDialogBuilders.add(this)
                    show()
                }
            }
        }
    }

    /**
     * Returns a new list, which is empty when nothing matches.
     */
    private fun getPopups(triggerType: TriggerType) = popups.filter { it.trigger == triggerType }

    /**
     * checkAnyTrigger never calls this, so ANY popups stay tracked until the next cancel.
     */
    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach { it.cancelShow() }
        eventDialogBuilders.clear()
    }
}
