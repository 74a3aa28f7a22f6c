/*
 * Keeps the stored account and EventBus notifications in step: login stores the account before
 * posting UserLoggedInEvent, and logout removes it before posting UserLoggedOutEvent, so
 * subscribers reading AccountManager on the event see the new state.
 */
package com.ralvevex.app3677.activity.menu

import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app3677.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }
}
