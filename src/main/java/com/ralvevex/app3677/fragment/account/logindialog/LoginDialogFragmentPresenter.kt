/*
 * Runs the login dialog's account requests through the account repository and hands each outcome
 * to a view callback. Login and registration share one chain. On a token response it stores the
 * access and refresh tokens, then fetches the account and passes it to the repository's
 * saveAccount. Only after that save succeeds does it log the user into the session and tell the
 * view. Every request runs on the presenter's coroutineContext.
 */
package com.ralvevex.app3677.fragment.account.logindialog

import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.network.AccessTokenResponseModel
import timber.log.Timber

class LoginDialogFragmentPresenter(val view: LoginDialogContact.View,
                                   baseContract: BaseContract) : LoginDialogContact.Presenter() {

    /**
     * The repository, app id and account manager are read once from baseContract when the
     * presenter is built, and every request reuses them.
     */
    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        Timber.d("requestLoginTypes")
        val onSuccess = view::onGetLoginTypesSuccess
        val onError = view::onGetLoginTypesError
        myAccountRepository.getLoginTypes(coroutineContext, onSuccess, onError)
    }

    override fun registerUser(email: String, password: String, deviceId: String) {
        // The tokens are kept by accountManager before saveAccount starts the account fetch.
        val onSuccess = fun (model: AccessTokenResponseModel) {
            accountManager.storeToken(model.accessToken, model.refreshToken)
            saveAccount()
        }
        myAccountRepository.register(appId, email, password, deviceId,
                coroutineContext, onSuccess, view::onLoginError)
    }

    override fun requestForgotPassword(email: String) {
        val onSuccess = view::onForgotRequestSuccess
        val onError = view::onForgotRequestError
        myAccountRepository.forgotPassword(appId, email, coroutineContext, onSuccess, onError)
    }

    override fun requestLogin(email: String, password: String) {
        val onSuccess = fun (model: AccessTokenResponseModel) {
            accountManager.storeToken(model.accessToken, model.refreshToken)
            saveAccount()
        }
        myAccountRepository.login(appId, email, password,
                coroutineContext, onSuccess, view::onLoginError)
    }

    /**
     * This is the second step of the login chain. Its errors also go to onLoginError, so the view
     * gets one error callback whether login, fetch or save fails.
     */
    private fun saveAccount() {
        val onSuccess = fun (acc: Account) { requestSaveAccountSettingsToServer(acc) }
        val onError = view::onLoginError
        myAccountRepository.getAccount(coroutineContext, onSuccess, onError)
    }

    private fun requestSaveAccountSettingsToServer(account: Account) {
        val onSuccess = fun (acc: Account) { onAccountSaved(acc) }
        val onError = view::onLoginError
        myAccountRepository.saveAccount(account, coroutineContext, onSuccess, onError)
    }

    /**
     * This is the last step. The view hears of success only after the session helper has logged
     * the user in.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }

}
