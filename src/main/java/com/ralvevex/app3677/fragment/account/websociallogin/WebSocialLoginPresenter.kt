/*
 * Connects the fragment to the account repository: both methods pass the presenter's
 * coroutineContext and route success to a view callback and any error to onLoginError. The success
 * of externalLogin feeds into view.onTokensReceived, which stores the tokens and then calls
 * getAccount, so a Google login makes two repository calls in sequence.
 */
package com.ralvevex.app3677.fragment.account.websociallogin

import com.ralvevex.app3677.activity.base.BaseContract

class WebSocialLoginPresenter(val view: WebSocialLoginContract.View,
                              private val baseContract: BaseContract): WebSocialLoginContract.Presenter() {

    override fun getAccount() {
        baseContract.myAccountRepository.getAccount(coroutineContext,
                { accountData -> view.onLoginSuccess(accountData) },
                { errorId, errorMsg ->  view.onLoginError(errorId, errorMsg)})
    }

    override fun externalLogin(accessToken: String, loginProvider: String) {
        baseContract.myAccountRepository.externalLogin(accessToken, loginProvider, coroutineContext,
                { data -> view.onTokensReceived(data.accessToken, data.refreshToken) },
                { errorId, errorMsg ->  view.onLoginError(errorId, errorMsg)})
    }
}
