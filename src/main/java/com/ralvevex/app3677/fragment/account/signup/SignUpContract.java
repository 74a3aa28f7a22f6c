/*
 * Pairs a View told of registration success or failure with an abstract Presenter that registers a
 * user from name, email and password.
 */
package com.ralvevex.app3677.fragment.account.signup;

import com.ralvevex.app3677.base.fragment.BasePresenter;

public interface SignUpContract {

    interface View {
        void onRegisterSuccess();

        void onRegisterError(Integer messageRes, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void registerUser(String userName, String email, String password);

    }
}
