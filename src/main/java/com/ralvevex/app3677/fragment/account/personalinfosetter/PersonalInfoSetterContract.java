/*
 * Defines how the personal-info dialog and its presenter talk to each other. The View side has
 * callbacks for errors, success and closing, plus queries about which contact blocks are shown or
 * enabled. The abstract Presenter receives the four entered fields through attemptSetInfo.
 */
package com.ralvevex.app3677.fragment.account.personalinfosetter;

import androidx.annotation.StringRes;

import com.ralvevex.app3677.base.fragment.BasePresenter;

public interface PersonalInfoSetterContract {

    interface View {
        void closeDialog();

        void onChangeContactInfoSuccess();

        void showErrorMessage(@StringRes Integer messageRes, String message);

        void showFirstNameInvalid();

        void showLastNameInvalid();

        void showPhoneInvalid();

        void showEmailInvalid();

        boolean isContactInfoEnabled();

        boolean isUserNameVisible();

        boolean isPhoneVisible();

        boolean isEmailVisible();
    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phone, String email);
    }
}
