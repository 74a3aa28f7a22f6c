/*
 * Keeps the drawer's logout button in step with the session. refreshUserProfile shows the button
 * only while the account manager restores a stored account, and hides it otherwise.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter

class VioletNavigationDrawerState(adapter: DrawerAdapter?,
                                  logOutView: View,
                                  val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
    }
}
