/*
 * Runs sign-up as a chain of callbacks. Registration stores the returned tokens and then fetches
 * the account. The fetched account logs the user in, notifies the view, and then sends this
 * device's push token to the server. A failure in registration or in the account fetch goes to
 * view.onRegisterError. Dependencies are read once from MenuController when the presenter is
 * built.
 */
package com.ralvevex.app3677.fragment.account.signup

import android.content.Context
import android.content.SharedPreferences
import com.ralvevex.app3677.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3677.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View, val context: Context, menuController: MenuController) : SignUpContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository

    private val appId: Int = menuController.appId

    private val accountManager: AccountManager = menuController.accountManager

    private val appConfigRepository: AppConfigRepository = menuController.appConfigRepository

    private val sharedPreferences: SharedPreferences = menuController.sharedPreferences

    /**
     * The session is logged in before the view is told, and push registration follows; its outcome
     * never reaches the view.
     */
    private fun onRegisterSuccess(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()

        sendRegistrationToServer()
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        // Tokens are stored before saveAccount runs, so they are in place when the account request
        // is made.
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, {
            accessToken -> accountManager.storeToken(accessToken.accessToken, accessToken.refreshToken)
            saveAccount()
        },
            view::onRegisterError
        )
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        // The account goes to onRegisterSuccess, and a failure goes to the same error handler used
        // for registration.
        myAccountRepository.getAccount(coroutineContext, this::onRegisterSuccess, view::onRegisterError)
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // Falls back to an empty token when none is stored, and the request is still sent.
        val fcmToken = sharedPreferences.getString("fire_base_token", "") ?: ""
        val registerGcmDeviceModel = RegisterGcmDeviceModel(fcmToken, deviceId)
        // Both callbacks do nothing, so a failed device registration is silent.
        appConfigRepository.registerFcmDevice(registerGcmDeviceModel, coroutineContext, {}, { _, _ -> })
    }
}
