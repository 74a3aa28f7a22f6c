/*
 * Defines the login screen's presenter requests, which are login by email and password and
 * fetching login types, and the view callbacks that answer each one. Errors carry an optional
 * string resource id and an optional message.
 */
package com.ralvevex.app3677.fragment.account.login

import androidx.annotation.StringRes
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.network.LoginTypeModel

interface LoginContract {

    interface View {

        fun onLoginSuccess()

        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)

        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)

        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestLogin(email: String, password: String)

        abstract fun requestLoginTypes()
    }
}
