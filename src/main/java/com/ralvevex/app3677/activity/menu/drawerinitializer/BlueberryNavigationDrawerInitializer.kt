/*
 * Sets up the sliding drawer menu for an activity that also acts as its MenuController. It locks
 * the standard drawer closed and configures the navigation RecyclerView. It fills the list with an
 * optional back-to-admin entry followed by the configured navigation items, then wires the hide,
 * settings and logout controls. It returns a BlueberryNavigationDrawerState whose profile is
 * already refreshed. The layout must contain every id looked up here, since each non-null cast
 * throws if a view is missing.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.DrawerItem
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3677.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.yarolegovich.slidingrootnav.SlidingRootNav
import timber.log.Timber

object BlueberryNavigationDrawerInitializer {

    fun init(activity: Activity, drawer: AnimationSpeedDrawerLayout,
             slidingRoot: SlidingRootNav): BaseNavigationDrawerState {
        // The cast throws ClassCastException if the activity does not implement MenuController.
        val menuController = activity as MenuController
        return initNavigationDrawer(activity, menuController, drawer, slidingRoot)
    }

    private fun initNavigationDrawer(activity: Activity, menuController: MenuController,
                                     drawer: AnimationSpeedDrawerLayout, slidingRootNav: SlidingRootNav): BaseNavigationDrawerState {
        Timber.d("initNavigationDrawer")
        val appFeatures = menuController.menuTemplate

        // Swiping cannot open the drawer from the start edge; in this code the menu is closed
        // through slidingRoot instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
        drawer.resetAnimationDuration()

        val recyclerView = activity.findViewById(R.id.navigation_recycler) as RecyclerView
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // The scrollbar goes on the right in right-to-left layouts and on the left otherwise.
        recyclerView.verticalScrollbarPosition = getScrollBarPosition(activity)
        for (itemDecoration in appFeatures.getItemDecorations(activity)) {
            recyclerView.addItemDecoration(itemDecoration)
        }

        // Indexed by MenuType ordinal below, so this order must match the enum's declaration
        // order: for example, the type with ordinal 0 gets the feed icon. Entries may be null.
        val navigationResources: Array<Int?> = arrayOf(
                appFeatures.getDrawerFeedIcon(),
                appFeatures.getDrawerShopIcon(),
                appFeatures.getDrawerMyProfileIcon(),
                appFeatures.getDrawerAboutIcon(),
                appFeatures.getDrawerGalleryIcon(),
                appFeatures.getDrawerChatIcon(),
                appFeatures.getDrawerMySettingsIcon(),
                appFeatures.getDrawerBookingIcon(),
                appFeatures.getDrawerEventIcon(),
                appFeatures.getDrawerTourIcon(),
                appFeatures.getDrawerAddonIcon())
        val drawerItems: MutableList<DrawerItem> = ArrayList()
        // The back-to-admin entry appears only when an app id is stored, and it always comes
        // first. It has no type, its ids are -1, and it clears the cache and then finishes the
        // activity.
        if (menuController.appIdStorage.isStored()) {
            drawerItems.add(DrawerItem(appFeatures.getDrawerBackToAdminIcon(),
                    activity.getString(R.string.BACK_TO_ADMIN), null, -1, -1,
                    Runnable {
                        menuController.disposeCache()
                        activity.finish()
                    }))
        }
        for (navigationItem in menuController.menuConfigStorage.navigationItems) {
            val (navigationItemType, title, itemId) = navigationItem
            // MY_SETTINGS is left out of the list because it gets its own container further down.
            if (navigationItemType != NavigationItem.MenuType.MY_SETTINGS) {
                val icon = navigationResources[navigationItemType.ordinal]
                // Every entry reads the unread counter once, when the list is built, so the value
                // does not update afterwards.
                drawerItems.add(DrawerItem(icon, title, navigationItemType, itemId,
                        menuController.unreadMessagesConfig.getUnreadCounter(),
                        menuController.navigationController
                                .getDrawerRunnables(navigationItemType, itemId, true)))
            }
        }
        val drawerAdapter = DrawerAdapter(drawerItems, menuController)
        recyclerView.adapter = drawerAdapter

        val drawerHideIcon = activity.findViewById(R.id.drawer_hide_icon) as ImageView
        drawerHideIcon.setOnClickListener({ slidingRootNav.closeMenu() })

        val settingsContainer = activity.findViewById(R.id.settings_container) as LinearLayout
        val settingsId = menuController.menuConfigStorage.findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS)
        // Hidden when no MY_SETTINGS item is configured; otherwise a click runs the same runnable
        // a list entry of that type would get.
        if (settingsId == null) {
            settingsContainer.visibility = View.GONE
        } else {
            settingsContainer.setOnClickListener {
                Timber.d("onSettingsClick")
                menuController.navigationController
                        .getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, settingsId, true).run()
            }
        }

        activity.findViewById<LinearLayout>(R.id.logout_container)
                .setOnClickListener({
                    Timber.d("onLogoutClick")
                    slidingRootNav.closeMenu()
                    menuController.navigationController.goLogOut()
                    menuController.navigationController.goHomePage()
                })

        // The state controls the logout container's visibility through refreshUserProfile.
        val state = BlueberryNavigationDrawerState(drawerAdapter, activity.findViewById(R.id.logout_container), menuController)
        state.refreshUserProfile()
        return state
    }

    private fun getScrollBarPosition(activity: Activity): Int {
        val configuration = activity.resources.configuration
        return if (configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) View.SCROLLBAR_POSITION_RIGHT else View.SCROLLBAR_POSITION_LEFT
    }
}
