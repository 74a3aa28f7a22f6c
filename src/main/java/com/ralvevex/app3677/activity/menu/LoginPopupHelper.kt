/*
 * Schedules a login dialog for signed-out users of MenuActivity. showLoginDialogIfNecessary checks
 * isShowPopup against the current activity, waits DELAY_MILLIS, then checks again against
 * whichever activity is current at that moment before showing the main template's login popup and
 * marking the config. isShowPopup requires no stored account, the popup not already shown, a
 * MenuActivity in front, no account or chat-history fragment under the account tag, and auth
 * popups enabled in the app config.
 */
package com.ralvevex.app3677.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app3677.MainApplication
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.stat.LoginPopupConfig
import com.ralvevex.app3677.fragment.account.MyAccountFragment
import com.ralvevex.app3677.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app3677.fragment.account.logindialog.BaseLoginDialogFragment

object LoginPopupHelper {
    /**
     * Twenty seconds pass between the first check and the second.
     */
    private const val DELAY_MILLIS = 20000L

    fun showLoginDialogIfNecessary(accountManager: AccountManager,
                                   loginPopupConfig: LoginPopupConfig,
                                   context: Context,
                                   menuController: MenuController) {
        val currentActivity = (context.applicationContext as MainApplication).currentActivity
        if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
            // Handler() binds to the calling thread's looper, so this must run on a thread that
            // has one, normally the main thread, and the delayed block runs there.
            Handler().postDelayed({
                // The activity is read again because the user may have navigated or logged in
                // during the delay, and the dialog must attach to the activity in front at that
                // moment.
                val activity = (context.applicationContext as MainApplication).currentActivity
                if (isShowPopup(accountManager, loginPopupConfig, activity, menuController)) {
                    menuController.mainTemplate.createLoginPopupFragment().show(activity?.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    loginPopupConfig.isDialogShown = true
                }
            }, DELAY_MILLIS)
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean = currentActivity is MenuActivity

    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        // Both types are looked up only under MyAccountFragment.TAG, so a chat history fragment
        // counts only if it was added with that tag.
        val fragment = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)
        fragment?.let {
            return (fragment is MyAccountFragment || fragment is BaseChatHistoryFragment)
        }
        return false
    }

    internal fun isShowPopup(accountManager: AccountManager,
                             loginPopupConfig: LoginPopupConfig,
                             currentActivity: AppCompatActivity?,
                             menuController: MenuController): Boolean {
        if (!accountManager.isAccountExist
            && !loginPopupConfig.isPopupAlreadyShown
            && isMenuActivity(currentActivity)) {
            if (currentActivity == null) throw NullPointerException()
            return (!isForbiddenFragment(currentActivity) && menuController.appConfigStorage.isAuthPopupEnable)
        }
        return false
    }
}
