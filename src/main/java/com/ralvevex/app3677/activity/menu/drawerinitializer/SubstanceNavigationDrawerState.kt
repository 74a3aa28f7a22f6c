/*
 * Holds the drawer's profile state: refreshUserProfile reloads the stored account from the account
 * manager. It shows the log-out view only when an account exists and fills the profile view with
 * either the account or the no-account state.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3677.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(
        adapter: DrawerAdapter,
        private val userProfileView: SubstanceDrawerUserProfileView?,
        logOutView: View,
        val menuController: MenuController) : BaseNavigationDrawerState(adapter, logOutView) {

    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    private fun setUserProfile(account: Account?) {
        // A null profile view skips the profile update, but log-out visibility is still set.
        userProfileView?.apply {
            if (account != null) {
                setUserAccount(account)
            } else {
                setNoUserAccount()
            }
        }
    }
}
