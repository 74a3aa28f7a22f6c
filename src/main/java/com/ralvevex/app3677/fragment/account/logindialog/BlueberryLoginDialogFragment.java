/*
 * Supplies the concrete layout and the three progress buttons for the base login dialog.
 * initSignInButton finds the buttons, makes them visible, tints them with the brand color and
 * routes their clicks to the base class's login, sign-up and reset handlers. The getters return
 * these fields, so they only return non-null once initSignInButton has run.
 */
package com.ralvevex.app3677.fragment.account.logindialog;

import android.view.View;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.util.ColorButtonHelperKt;
import com.ralvevex.app3677.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    /**
     * Separate from the base class's private button fields of the same names. The base class fills
     * those fields from the getters below.
     */
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;
    private CircularProgressButton mLoginButton;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    void initSignInButton(View view) {
        mLoginButton = view.findViewById(R.id.login_button);
        mSignUpButton = view.findViewById(R.id.sign_up_button);
        mForgotPasswordBtn = view.findViewById(R.id.forgot_password_button);

        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);

        // All three buttons are tinted with the brand color from the host activity set in
        // onAttach.
        ColorButtonHelperKt.colorizeCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton,
                mSignUpButton);

        mSignUpButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSignUpButtonClicked();
                    }
                }
        );

        mLoginButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLoginButtonClicked();
                    }
                }
        );

        mForgotPasswordBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onForgotPasswordClicked();
                    }
                }
        );
    }

    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }
}
