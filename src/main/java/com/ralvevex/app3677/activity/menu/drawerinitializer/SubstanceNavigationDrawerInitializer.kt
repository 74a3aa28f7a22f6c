/*
 * Builds the drawer menu inside an activity, which must implement MenuController. It styles the
 * drawer container with the brand gradient and scales the fragment container while the drawer
 * slides. It inflates the drawer layout and wires the profile, log-out, hide and settings buttons.
 * It fills a RecyclerView with one DrawerItem per shown navigation item. It returns a
 * SubstanceNavigationDrawerState that holds the adapter, profile view and log-out view, and its
 * profile has already been refreshed once.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.DrawerItem
import com.ralvevex.app3677.model.settings.NavigationItem.MenuType.MY_ACCOUNT
import com.ralvevex.app3677.model.settings.NavigationItem.MenuType.MY_SETTINGS
import com.ralvevex.app3677.model.settings.brandgradient.colors
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3677.util.dp2px
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.view.navigationdrawer.AnimationSpeedDrawerLayout
import com.ralvevex.app3677.view.substance.SubstanceDrawerUserProfileView
import timber.log.Timber

object SubstanceNavigationDrawerInitializer {

    fun init(activity: Activity,
             drawer: AnimationSpeedDrawerLayout,
             drawerContainer: LinearLayout,
             fragmentContainer: View): BaseNavigationDrawerState {
        // The cast throws ClassCastException if the activity does not implement MenuController.
        return init(activity, activity as MenuController, drawer, drawerContainer, fragmentContainer)
    }

    private fun init(activity: Activity,
                     menuController: MenuController,
                     drawer: AnimationSpeedDrawerLayout,
                     drawerContainer: LinearLayout,
                     fragmentContainer: View): BaseNavigationDrawerState {
        Timber.d("init")
        with(drawerContainer.resources) {
            drawerContainer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    menuController.brandGradient.colors())

            (drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams).apply {
                width = MATCH_PARENT
                // The drawer fills the parent width, and this negative start margin pulls it 64 dp
                // past the start edge.
                marginStart = -dp2px(64f)
                drawerContainer.layoutParams = this
            }

            val startScale = 1f
            val endScale = 1.03f
            drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    // The scale runs linearly from startScale to endScale: offset 0 gives 1,
                    // offset 0.5 gives 1 - (1 - 1.03) * 0.5 = 1.015, and offset 1 gives 1.03.
                    val newScale = startScale - (startScale - endScale) * slideOffset
                    fragmentContainer.scaleX = newScale
                    fragmentContainer.scaleY = newScale
                    activity.hideKeyboard()
                }
            })
            drawer.resetAnimationDuration()
            // With attachToRoot true, inflate returns drawerContainer itself, so root and
            // drawerContainer lookups search the same view tree.
            val root = LayoutInflater.from(activity).inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true)
            val userProfileView = root.findViewById<SubstanceDrawerUserProfileView>(R.id.user_profile)

            // When no profile is available, the view keeps the visibility set in the layout and
            // gets no controller or click listener.
            if (menuController.menuConfigStorage.menuConfig.isProfileAvailable) {
                userProfileView.visibility = View.VISIBLE
                userProfileView.setMenuController(menuController)
                userProfileView.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(p0: View?) {
                        // The !! throws NullPointerException on click if the menu config holds no
                        // MY_ACCOUNT item.
                        menuController.navigationController.getDrawerRunnables(MY_ACCOUNT,
                                menuController.menuConfigStorage.findNavigationItemId(MY_ACCOUNT)!!, true).run()
                    }
                })
            }

            val logOutView = drawerContainer.findViewById<View>(R.id.log_out_button)
            logOutView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    LoggedUserSessionHelper.logOutUser(menuController.accountManager)
                }
            })

            val drawerRecycler = root.findViewById<RecyclerView>(R.id.navigation_recycler)
            drawerRecycler.setHasFixedSize(true)
            val drawerLayoutManager = LinearLayoutManager(activity)
            drawerRecycler.layoutManager = drawerLayoutManager
            val menuItems = mutableListOf<DrawerItem>()
            val navigationItemList = menuController.menuConfigStorage.navigationItems
            val menuTemplate = menuController.menuTemplate
            // This array is indexed by MenuType.ordinal, so its order must match the enum's
            // declaration order. A type with ordinal 11 or above would throw
            // ArrayIndexOutOfBoundsException.
            val icons = arrayOf(
                    menuTemplate.getDrawerFeedIcon(),
                    menuTemplate.getDrawerShopIcon(),
                    menuTemplate.getDrawerMyProfileIcon(),
                    menuTemplate.getDrawerAboutIcon(),
                    menuTemplate.getDrawerGalleryIcon(),
                    menuTemplate.getDrawerChatIcon(),
                    menuTemplate.getDrawerMySettingsIcon(),
                    menuTemplate.getDrawerBookingIcon(),
                    menuTemplate.getDrawerEventIcon(),
                    menuTemplate.getDrawerTourIcon(),
                    menuTemplate.getDrawerAddonIcon()
            )

            // The back-to-admin entry is added before any navigation item, so it is always first.
            // It has no menu type and uses -1 for its id and unread counter.
            if (menuController.appIdStorage.isStored()) {
                menuItems.add(DrawerItem(menuTemplate.getDrawerBackToAdminIcon(),
                        getString(R.string.BACK_TO_ADMIN),
                        null,
                        -1,
                        -1,
                        Runnable {
                            // The cache is disposed before finish() so the next screen starts
                            // without this app's cached data.
                            menuController.disposeCache()
                            activity.finish()
                        }))
            }

            for (navItem in navigationItemList) {
                val type = navItem.type
                if (type == MY_SETTINGS || type == MY_ACCOUNT) continue // skip these menu items on the Drawer
                val title = navItem.name
                val id = navItem.itemId
                val iconId = icons[navItem.type.ordinal]
                // The counter is read once here, so every item gets the value current at init
                // time.
                val unreadCounter = menuController.unreadMessagesConfig.unreadCounter
                val runnable = menuController.navigationController.getDrawerRunnables(type, id, true)
                menuItems.add(DrawerItem(iconId, title, type, id, unreadCounter, runnable))
            }
            // The adapter gets the list as built above, in navigation-config order after the
            // optional back-to-admin entry.
            val rvAdapter = DrawerAdapter(menuItems, menuController)
            drawerRecycler.adapter = rvAdapter
            drawerContainer.findViewById<ImageView>(R.id.drawer_hide_icon).setOnClickListener(object : View.OnClickListener {

                override fun onClick(p0: View?) {
                    drawer.closeDrawer(Gravity.START)
                }
            })

            // This button is looked up in the whole activity, not only the drawer. It is hidden
            // when the config has no MY_SETTINGS item, because its click needs that item's id.
            var settingsButton = activity.findViewById<FrameLayout>(R.id.settings_button)
            val mySettingsId = menuController.menuConfigStorage.findNavigationItemId(MY_SETTINGS)
            if (mySettingsId == null) {
                settingsButton.visibility = View.GONE
            }
            else {
                settingsButton.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(p0: View?) {
                        Timber.d("onSettingsClick")
                        // mySettingsId is a val checked non-null above, so it is smart-cast to a
                        // non-null id here.
                        menuController.navigationController.getDrawerRunnables(MY_SETTINGS, mySettingsId, true).run()
                    }
                })
            }

            // The settingsButton variable is reused for the log-out button. If this lookup finds
            // the same view as logOutView, this listener replaces the earlier one, because a View
            // keeps only one click listener.
            settingsButton = activity.findViewById(R.id.log_out_button)
            settingsButton.setOnClickListener(object : View.OnClickListener {

                override fun onClick(p0: View?) {
                    Timber.d("onLogoutClick")
                    drawer.closeDrawer(Gravity.START)
                    // Log-out runs before navigation to the home page. This ordering lets the home
                    // page open in the logged-out state.
                    menuController.navigationController.goLogOut()
                    menuController.navigationController.goHomePage()
                }
            })

            val result = SubstanceNavigationDrawerState(rvAdapter, userProfileView, logOutView, menuController)
            // The first refresh runs here, so the profile and log-out visibility match the stored
            // account before the state is returned.
            result.refreshUserProfile()

            return result
        }
    }
}
