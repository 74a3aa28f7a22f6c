/*
 * Signs a user in with a two-step request chain. requestLogin stores the returned tokens and then
 * fetches the account. When the account arrives, onAccountSaved records the session, registers the
 * device for push and reports success to the view. A failure in either request goes to the same
 * view.onLoginError. requestLoginTypes is a separate request whose result is passed straight to
 * the view.
 */
package com.ralvevex.app3677.fragment.account.login

import android.content.Context

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3677.util.getDeviceId

import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View,
                     private val context: Context,
                     baseContract: BaseContract) : LoginContract.Presenter() {

    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager
    private val appConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences = baseContract.sharedPreferences

    /**
     * Reached only after both the login and the account fetch succeed. The session is recorded
     * before device registration and before the view is told.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext,
                {
                    // Tokens are stored before the account fetch, so that second request runs
                    // after login has succeeded.
                    accountManager.storeToken(it.accessToken, it.refreshToken)
                    saveAccount()
                },
                view::onLoginError)
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // If the stored token is missing, it falls back to an empty string and registration is
        // still sent.
        val token = sharedPreferences.getString("fire_base_token", "") ?: ""
        // Registration result is ignored on both success and error
        appConfigRepository.registerFcmDevice(
                RegisterGcmDeviceModel(token, deviceId),
                coroutineContext,
                {},
                { _, _ -> })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(
                coroutineContext,
                this::onAccountSaved,
                view::onLoginError)
    }

    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext,
                view::onGetLoginTypesSuccess,
                view::onGetLoginTypesError)
    }
}
