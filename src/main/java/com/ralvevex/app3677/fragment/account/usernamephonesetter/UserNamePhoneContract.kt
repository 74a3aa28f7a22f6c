/*
 * Declares the contract for editing the account's first name, last name and phone number. The
 * presenter takes the values, and the view gets success or an error.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter

import androidx.annotation.StringRes

import com.ralvevex.app3677.base.fragment.BasePresenter

interface UserNamePhoneContract {
    interface View {
        fun onChangeContactInfoSuccess()
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
    abstract class Presenter : BasePresenter() {
        abstract fun attemptSetInfo(firstName: String?, secondName: String?, phoneNumber: String?)
    }
}
