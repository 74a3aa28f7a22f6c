/*
 * Decides whether a request can go straight out or whether the user must first enter contact data.
 * Without a stored account, or with one that has a first name and phone, makeRequest runs at once.
 * Otherwise the template's user-data popup is shown instead.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.acountmodel.Account

object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(
        feedMessage: String,
        menuController: MenuController,
        fragmentManager: FragmentManager,
        makeRequestCallback: MakeRequestCallback
    ) {
        if (menuController.accountManager.isAccountExist) {
            val account: Account = menuController.accountManager.restoreAccount()!!
            // Only the first name and phone are checked here, although the dialog also requires a
            // last name. When either is missing, makeRequest is not called at this point.
            if (!account.firstName.isNullOrEmpty() && !account.phoneNumber.isNullOrEmpty()) {
                makeRequestCallback.makeRequest(feedMessage)
            } else {
                menuController.mainTemplate.createUserNamePhonePopup()
                    .show(fragmentManager, BaseUserDataInputDialog.TAG)
            }
        } else {
            makeRequestCallback.makeRequest(feedMessage)
        }
    }
}
