/*
 * Forwards a password-change request to the account repository with its own coroutineContext,
 * routing the success callback to onPasswordChanged and the error id and message to
 * onRequestError.
 */
package com.ralvevex.app3677.fragment.changepassword

import com.ralvevex.app3677.activity.menu.MenuController

class ChangePasswordPresenter(private val view: ChangePasswordContract.View, menuController: MenuController) : ChangePasswordContract.Presenter() {

    /**
     * The repository is read once at construction, so later requests use that instance.
     */
    private val myAccountRepository = menuController.myAccountRepository

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                {
                    view.onPasswordChanged()
                },
                { errorId, errorMsg ->
                    view.onRequestError(errorId, errorMsg)
                })
    }

}
