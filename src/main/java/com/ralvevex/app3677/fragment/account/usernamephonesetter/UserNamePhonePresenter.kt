/*
 * Writes the new name and phone fields onto the locally restored account and saves it through the
 * repository. On success it stores the result locally and tells the view.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter

import com.ralvevex.app3677.activity.menu.MenuController

class UserNamePhonePresenter(private val view: UserNamePhoneContract.View, menuController: MenuController) : UserNamePhoneContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager

    override fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?) {
        val account = accountManager.restoreAccount()
        // With no restored account, nothing is saved and the view gets no callback.
        account?.let {
            it.firstName = firstName
            it.phoneNumber = phoneNumber
            it.lastName = secondName

            // The account passed to the success callback is stored locally, not the edited local
            // copy. Errors go straight to the view's toast.
            myAccountRepository.saveAccount(it, coroutineContext, {account ->
                accountManager.storeAccount(account)
                view.onChangeContactInfoSuccess()
            }, view::showErrorToast)
        }
    }

}
