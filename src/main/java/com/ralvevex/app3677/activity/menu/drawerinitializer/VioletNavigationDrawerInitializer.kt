/*
 * Builds the violet-styled navigation drawer inside the given container. It inflates the layout
 * and treats the activity as a MenuController, which supplies the template, storage, unread
 * counter and navigation controller. From these it wires the item list, the buttons and the slide
 * animation. All setup runs in init, and drawer slide events feed the offset and bend direction
 * into an AnimationController. That controller also receives the list's layout manager, the logout
 * and settings buttons and the wave background. prepareState returns the object that shows or
 * hides the logout button based on the stored account.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.DrawerItem
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.settings.NavigationItem.MenuType
import com.ralvevex.app3677.model.template.violet.VioletMenuTemplate
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3677.util.dp2px
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.inflateAndAttach
import com.ralvevex.app3677.util.extension.android.isRtl
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.view.animation.BendDirection
import com.ralvevex.app3677.view.animation.WaveBackgroundView
import com.ralvevex.app3677.view.navigationdrawer.AnimationSpeedDrawerLayout

import timber.log.Timber

class VioletNavigationDrawerInitializer(private val activity: Activity,
                                        private val drawer: AnimationSpeedDrawerLayout,
                                        private val drawerContainer: LinearLayout) {

    private val hideDrawerBtn: ImageView
    internal val menuController: MenuController
    private val template: VioletMenuTemplate
    private val linearLayoutManager: LinearLayoutManager
    private val animationController: AnimationController
    private val logoutBtn: View
    private val settingsBtn: TextView

    init {
        drawerContainer.inflateAndAttach(R.layout.content_navigation_drawer_violet)
        // The cast throws ClassCastException if the activity does not implement MenuController,
        // and the next line likewise requires the menu template to be a VioletMenuTemplate.
        menuController = activity as MenuController
        template = menuController.menuTemplate as VioletMenuTemplate

        hideDrawerBtn = drawerContainer.findViewById(R.id.drawer_hide_icon)

        logoutBtn = drawerContainer.findViewById(R.id.log_out_button)
        settingsBtn = drawerContainer.findViewById(R.id.settingsButton)

        linearLayoutManager = LinearLayoutManager(activity)
        val drawerAnimationViews = listOf(logoutBtn, settingsBtn)
        val backgroundView = drawerContainer.findViewById<WaveBackgroundView>(R.id.waveBackground)
        animationController = AnimationController(linearLayoutManager,
                                                  drawerAnimationViews,
                                                  backgroundView,
                                                  activity.isRtl())

        // The setup calls come after every val is assigned, because the slide listener and the
        // recycler use animationController and linearLayoutManager.
        setupDrawerView()
        setupFragmentContainerParallax()
        setupDrawerItems()
        setupSpecialButtons()
        setupCommonButton(settingsBtn, NavigationItem.MenuType.MY_SETTINGS)

        drawerContainer.findViewById<View>(R.id.logo_container)
                       .setBackgroundColor(menuController.brandColor)
        drawerContainer.findViewById<View>(R.id.waveBackground)
                       .setBackgroundColor(menuController.brandColor)
    }

    /**
     * Takes the first navigation item of the given type. When the config has none, the button is
     * hidden rather than left without a click action.
     */
    private fun setupCommonButton(button: TextView, menuType: NavigationItem.MenuType) {
        val navigationItem = menuController.menuConfigStorage.navigationItems
                .firstOrNull { it.type == menuType }
        if (navigationItem != null) {
            button.setOnClickListener {
                menuController.navigationController
                    .getDrawerRunnables(navigationItem.type, navigationItem.itemId, true).run()
            }
        } else {
            button.setVisible(false)
        }
    }

    /**
     * The adapter is null, so this state only covers the logout button. refreshUserProfile runs
     * once here so the button's visibility already matches the stored account when the state is
     * returned.
     */
    fun prepareState(): VioletNavigationDrawerState {
        val state = VioletNavigationDrawerState(null, drawerContainer.findViewById(R.id.log_out_button), menuController)
        state.refreshUserProfile()
        return state
    }

    private fun setupSpecialButtons() {
        hideDrawerBtn.setOnClickListener { drawer.closeDrawer(Gravity.START) }
        // The drawer is closed first, then the user is logged out and sent to the home page, in
        // that order.
        logoutBtn.setOnClickListener {
            drawer.closeDrawer(Gravity.START)
            with (menuController.navigationController) {
                goLogOut()
                goHomePage()
            }
        }
    }

    private fun setupDrawerItems() {
        val config = menuController.menuConfigStorage
        val navItems = config.navigationItems
        // Settings is reached through its own button instead of the list
        val doNotShowInTheList = hashSetOf(NavigationItem.MenuType.MY_SETTINGS)

        val drawerItems = mutableListOf<DrawerItem>()

        // When an app id is stored, a back-to-admin entry is put first in the list. It has no menu
        // type and -1 for both ids, and instead of navigating it clears the cache and finishes the
        // activity.
        if (menuController.appIdStorage.isStored) {
            drawerItems.add(DrawerItem(template.getDrawerBackToAdminIcon(),
                                       drawerContainer.resources.getString(R.string.BACK_TO_ADMIN),
                                       null, -1, -1,
                                       Runnable {
                                           menuController.disposeCache()
                                           activity.finish()
                                       }
            ))
        }

        // Entries keep the config order with settings removed. Every entry receives the same
        // unreadCounter value, read once at setup.
        val otherItems = navItems.filterNot { doNotShowInTheList.contains(it.type) }
                                 .map {
            val runnable = menuController.navigationController
                .getDrawerRunnables(it.type, it.itemId, true)

            DrawerItem(getDrawerIcon(it.type), it.name, it.type, it.itemId, menuController.unreadMessagesConfig.unreadCounter, runnable) }
        drawerItems.addAll(otherItems)

        with(drawerContainer.findViewById<RecyclerView>(R.id.navigation_recycler)) {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            adapter = DrawerAdapter(drawerItems, menuController)
        }
    }

    private fun setupFragmentContainerParallax() {
        drawer.addDrawerListener(object : AnimationSpeedDrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The direction depends on whether the drawer counts as open during the slide:
                // START while it slides from the open state, END while it slides from closed.
                animationController.bendDirection = if (drawer.isDrawerOpen(Gravity.START)) BendDirection.START else BendDirection.END
                animationController.drawerOffset = slideOffset
                Timber.d("current offset- " + slideOffset)
                // Every slide step, including the first step of opening, hides the soft keyboard.
                activity.hideKeyboard()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Sets the offset to exactly 1 when opening completes, even if the last slide
                // callback reported a smaller value.
                animationController.drawerOffset = 1f
            }
        })
    }

    private fun setupDrawerView() {
        val params = drawerContainer.layoutParams as AnimationSpeedDrawerLayout.LayoutParams
        // The container matches the parent width, and a negative start margin of 64 dp makes it
        // extend past the start edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.marginStart = -drawerContainer.resources.dp2px(64f)
        drawerContainer.layoutParams = params
        drawer.setAnimationDuration(400)
    }

    @DrawableRes
    private fun getDrawerIcon(type: MenuType): Int {
        // Each MenuType maps to one template icon, and TOURS and ADDONS share the addon icon. The
        // when has no else branch, so every new MenuType needs a branch here for the code to
        // compile.
        return when (type) {
            MenuType.FEED -> template.getDrawerFeedIcon()
            MenuType.SHOP -> template.getDrawerShopIcon()
            MenuType.MY_ACCOUNT -> template.getDrawerMyProfileIcon()
            MenuType.ABOUT -> template.getDrawerAboutIcon()
            MenuType.GALLERY -> template.getDrawerGalleryIcon()
            MenuType.CHAT -> template.getDrawerChatIcon()
            MenuType.MY_SETTINGS -> template.getDrawerMySettingsIcon()
            MenuType.BOOKING -> template.getDrawerBookingIcon()
            MenuType.TOURS -> template.getDrawerAddonIcon()
            MenuType.EVENTS -> template.getDrawerEventIcon()
            MenuType.ADDONS -> template.getDrawerAddonIcon()
        }
    }
}
