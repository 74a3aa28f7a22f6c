/*
 * Declares the contract for login through an external provider. The presenter fetches the account
 * or logs in with a provider access token, and the view receives tokens, the account or an error.
 */
package com.ralvevex.app3677.fragment.account.websociallogin

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.account.acountmodel.Account

interface WebSocialLoginContract {
    interface View {
        fun onTokensReceived(accessToken: String, refreshToken: String)

        fun onLoginSuccess(account: Account)
        fun onLoginError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getAccount()
        abstract fun externalLogin(accessToken: String, loginProvider: String)
    }
}
