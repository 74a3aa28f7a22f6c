/*
 * Drawer state for this menu style. Refreshing the profile only shows or hides the logout view,
 * depending on whether an account exists.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter

class BlueberryNavigationDrawerState(adapter: DrawerAdapter, logOutView: View,
                                     val menuController: MenuController)
    : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        setLogOutVisibility(menuController.accountManager.isAccountExist())
    }
}
