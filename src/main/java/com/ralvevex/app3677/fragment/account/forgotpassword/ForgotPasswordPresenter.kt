/*
 * Sends a forgot-password request for an email, together with the app id taken from
 * MenuController, to MyAccountRepository. The repository runs it in the presenter's
 * coroutineContext and reports back through the view's onForgotRequestSuccess or
 * onForgotRequestError.
 */
package com.ralvevex.app3677.fragment.account.forgotpassword

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import timber.log.Timber

class ForgotPasswordPresenter(
        private val view: ForgotPasswordContract.View,
        menuController: MenuController
) : ForgotPasswordContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(
                appId,
                email,
                coroutineContext,
                view::onForgotRequestSuccess,
                view::onForgotRequestError
        )
    }
}
