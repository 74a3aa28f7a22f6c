/*
 * Login dialog variant that uses plain Buttons from its own layout instead of progress buttons.
 * The three CircularProgressButton getters return null. initSignInButton finds the login, sign-up
 * and forgot-password buttons by id, gives each one the brand-gradient background, and sends each
 * click to the matching handler inherited from BaseLoginDialogFragment.
 */
package com.ralvevex.app3677.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app3677.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    /**
     * Returns null because this layout's sign-in, reset and sign-up controls are plain Buttons,
     * wired in initSignInButton rather than exposed as progress buttons.
     */
    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    @Override
    void initSignInButton(View rootView) {
        Button loginButton = rootView.findViewById(R.id.login_button);
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        Button forgotPasswordButton = rootView.findViewById(R.id.forgot_password_button);

        // Only login and sign-up are forced visible here; the forgot-password button keeps
        // whatever visibility the layout gives it.
        loginButton.setVisibility(View.VISIBLE);
        signUpButton.setVisibility(View.VISIBLE);

        setButtonsBackground(loginButton, signUpButton, forgotPasswordButton);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onSignUpButtonClicked();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onLoginButtonClicked();
            }
        });
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                onForgotPasswordClicked();
            }
        });
    }

    /**
     * Calls substanceButtonBg once per button with the base contract's brand gradient, oriented
     * top-left to bottom-right. With no arguments the loop does nothing.
     */
    private void setButtonsBackground(Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(),
                    GradientDrawable.Orientation.TL_BR));
        }
    }

}
