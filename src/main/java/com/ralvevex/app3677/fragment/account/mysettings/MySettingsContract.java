/*
 * Contract between the account settings screen and its presenter. The presenter loads and saves
 * AccountSettings for a device id and answers through the view's get and save callbacks, each with
 * a success and an error variant. It also maps between currency ids and spinner positions,
 * supplies the currency codes, an optional server title and whether the app language may change.
 */
package com.ralvevex.app3677.fragment.account.mysettings;

import com.ralvevex.app3677.base.fragment.BasePresenter;
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app3677.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {
        void onGetAccountSuccess(AccountSettings settings, boolean isCurrencyHidden, boolean isCurrencyFixed);
        void onGetAccountError(Integer errorId,String errorMsg);

        void onSaveAccountSuccess();
        void onSaveAccountError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetAccountSettings(String deviceId);
        abstract void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId);
        abstract String serverScreenTitle();

        /**
         * toCurrencyId gets the currently loaded currency id along with the chosen spinner
         * position. toSpinnerId gives the position to preselect for a currency id.
         */
        abstract int toCurrencyId(int initialCurrencyId, int spinnerPosition);
        abstract List<String> currencyCodes();
        abstract int toSpinnerId(int initialCurrencyId);
        abstract boolean canChangeAppLocale();
    }
}
