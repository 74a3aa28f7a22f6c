/*
 * Defines the view and presenter contract for the login dialog. The presenter takes login,
 * password-reset, registration and login-type requests. Login, forgot-password and login-type
 * requests each have a success and an error callback on the view. Error callbacks carry both a
 * string-resource id and a raw message.
 */
package com.ralvevex.app3677.fragment.account.logindialog;

import androidx.annotation.StringRes;

import com.ralvevex.app3677.base.fragment.BasePresenter;
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app3677.model.network.LoginTypeModel;

import java.util.List;

public interface LoginDialogContact {

    interface View extends OnLoginCompletedListener {
        void onLoginSuccess();
        void onLoginError(@StringRes Integer errorId, String errorMsg);

        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorId, String errorMsg);

        void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes);
        void onGetLoginTypesError(@StringRes Integer errorId, String errorMsg);
    }

    /**
     * The presenter methods are package-private abstract methods, so any implementation has to sit
     * in this package.
     */
    abstract class Presenter extends BasePresenter {
        abstract void requestLogin(String login, String password);
        abstract void requestForgotPassword(String email);
        abstract void registerUser(String email, String login, String password);

        abstract void requestLoginTypes();
    }

}
