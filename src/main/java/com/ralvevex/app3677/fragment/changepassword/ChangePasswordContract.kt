/*
 * Pairs a view and presenter for changing a password: the presenter takes the current and new
 * password, and the view hears success or an error.
 */
package com.ralvevex.app3677.fragment.changepassword

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {

    interface View : OnDrawerOptionEnabled {
        fun onPasswordChanged()
        /**
         * Either argument may be null, since both are handed on unchanged from the repository's
         * error callback.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
