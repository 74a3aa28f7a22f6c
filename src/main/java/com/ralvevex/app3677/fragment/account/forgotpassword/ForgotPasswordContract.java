/*
 * Contract pairing the forgot-password screen with its presenter. Because requestForgotPassword
 * has package access, only presenters in this package can implement it.
 */
package com.ralvevex.app3677.fragment.account.forgotpassword;

import com.ralvevex.app3677.base.fragment.BasePresenter;

public interface ForgotPasswordContract {

    interface View {

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorCode, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);
    }
}
