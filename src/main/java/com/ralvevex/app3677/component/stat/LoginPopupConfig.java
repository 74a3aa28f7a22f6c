package com.ralvevex.app3677.component.stat;

import android.content.SharedPreferences;

/**
 * Whether the sign-in popup has been shown. Callers use the flag as dialogShown and as
 * isDialogShown, so both getters exist.
 */
public class LoginPopupConfig {

    private static final String LOGIN_POPUP_SHOWN_PREF = "com.ralvevex.app3677::LOGIN_POPUP_SHOWN_PREF";

    private final SharedPreferences sharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean isDialogShown() {
        return sharedPreferences.getBoolean(LOGIN_POPUP_SHOWN_PREF, false);
    }

    public boolean getDialogShown() {
        return isDialogShown();
    }

    public void setDialogShown(boolean dialogShown) {
        sharedPreferences.edit().putBoolean(LOGIN_POPUP_SHOWN_PREF, dialogShown).apply();
    }

    public boolean isPopupAlreadyShown() {
        return isDialogShown();
    }
}
