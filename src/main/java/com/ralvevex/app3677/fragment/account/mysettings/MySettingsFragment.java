/*
 * Account settings screen. On view creation it builds a presenter, restores the stored account and
 * asks for the settings for this device id; swipe-to-refresh repeats that request. A successful
 * load fills the notification checkbox, the currency spinner and, when the presenter allows locale
 * changes, the language spinner. Saving reads the widgets into a new AccountSettings and sends it
 * only if it differs from the stored account's settings, or from the loaded ones when no account
 * is stored; otherwise it goes straight to success. Save outcomes run through a delayed executor,
 * are cancelled on pause and are run again on resume.
 */
package com.ralvevex.app3677.fragment.account.mysettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.activity.menu.MenuController;
import com.ralvevex.app3677.base.fragment.BaseFragment;
import com.ralvevex.app3677.base.fragment.BasePresenter;
import com.ralvevex.app3677.model.account.AccountSettings;
import com.ralvevex.app3677.model.account.acountmodel.Account;
import com.ralvevex.app3677.model.settings.AccountLanguage;
import com.ralvevex.app3677.util.LanguageUtilsKt;
import com.ralvevex.app3677.util.PendingUIExecutor;
import com.ralvevex.app3677.util.ToolbarInitializerKt;
import com.ralvevex.app3677.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app3677.util.Utils;
import com.ralvevex.app3677.util.extension.android.ActivityKt;
import com.ralvevex.app3677.util.stylefactory.CheckboxStyleFactoryKt;
import com.ralvevex.app3677.util.toast.ShowToastHelperKt;
import com.ralvevex.app3677.util.toast.ToastType;
import com.ralvevex.app3677.view.cpb.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class MySettingsFragment extends BaseFragment implements MySettingsContract.View {

    public static final String TAG = "MySettingsFragment";

    private MySettingsContract.Presenter mPresenter;
    private MenuController mMenuController;
    private String mTitle;

    /**
     * Holds save outcomes back by the 1100L delay given here, so that they run after the save
     * button's morphing animation.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * The save outcome waiting to run. It is set by a save callback and cleared by the outcome
     * itself, so onPause and onResume use a non-null value to cancel and restart it.
     */
    private Function0<Unit> mPendingRunnable;

    private String mDeviceId;
    private Account mAccount;
    /**
     * mSettings holds the settings as loaded, with the language replaced by the device default.
     * mEditedSettings holds the values read from the widgets at the last save.
     */
    private AccountSettings mSettings;
    private AccountSettings mEditedSettings;

    private Toolbar mToolbar;

    private LinearLayout mContentContainer;

    private AppCompatCheckBox mNotificationCheck;
    private View mChooseLanguageLabel;
    private Spinner mLanguageSpinner;
    private View mLanguageDivider;
    private List<AccountLanguage> mLanguages = new ArrayList<>();
    private AccountLanguage mInitialLanguage;
    private View mCurrencyLabel;
    private Spinner mCurrencySpinner;

    private SwipeRefreshLayout mRefreshLayout;
    private CircularProgressButton mSaveAccountButton;

    /**
     * Swipe-to-refresh reloads with the same device id as the first load. onGetAccountSuccess and
     * onGetAccountError both stop the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.requestGetAccountSettings(mDeviceId);
        }
    };

    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();

        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The hosting activity is taken as a MenuController. onViewCreated relies on it for the
        // toolbar, brand colour, presenter, stored account and navigation.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_my_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        View statusBar = view.findViewById(R.id.status_bar);
        mToolbar = view.findViewById(R.id.toolbar);
        mContentContainer = view.findViewById(R.id.content_container);
        mNotificationCheck = view.findViewById(R.id.notification_check);
        mChooseLanguageLabel = view.findViewById(R.id.choose_language_label);
        mLanguageSpinner = view.findViewById(R.id.language_spinner);
        mLanguageDivider = view.findViewById(R.id.language_divider);
        mCurrencyLabel = view.findViewById(R.id.currency_label);
        mCurrencySpinner = view.findViewById(R.id.currency_spinner);
        mRefreshLayout = view.findViewById(R.id.settings_swipe_refresh);
        mSaveAccountButton = view.findViewById(R.id.save_account);

        mTitle = getResources().getString(R.string.MY_SETTINGS);

        mSaveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("onSaveAccountClicked");

                requestSaveAccount();
            }
        });

        ToolbarInitializerKt.initEssentialStyleToolbarAndStatusBar(mMenuController, mToolbar, statusBar);

        // The presenter is created here, before the request at the end of this method.
        // getPresenter therefore returns null until the view exists.
        mPresenter = new MySettingsPresenter(this, mMenuController);
        mAccount = mMenuController.getAccountManager().restoreAccount();

        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setFilledStyle(mMenuController.getBrandColor());

        StateListDrawable drawable = CheckboxStyleFactoryKt.roundCheckbox(getContext(), mMenuController.getBrandColor());
        mNotificationCheck.setButtonDrawable(drawable);

        mDeviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        // The languages must be loaded before the first request, because initView looks up the
        // default language in this list.
        initLanguages();

        mPresenter.requestGetAccountSettings(mDeviceId);
    }

    private void initLanguages() {
        mLanguages = LanguageUtilsKt.getLanguageCodes();
    }

    @Override
    public void onGetAccountSuccess(AccountSettings settings, boolean isCurrencyHidden, boolean isCurrencyFixed) {
        Timber.d("onGetAccountSuccess, " + settings);
        mRefreshLayout.setRefreshing(false);
        // The content container is only shown after the first successful load; an error leaves it
        // in its layout state.
        mContentContainer.setVisibility(View.VISIBLE);

        mSettings = settings;
        initView(isCurrencyHidden, isCurrencyFixed);
    }

    @Override
    public void onGetAccountError(Integer errorId, String errorMsg) {
        Timber.e("onGetAccountError");
        mRefreshLayout.setRefreshing(false);

        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }

    private void initView(boolean isCurrencyHidden, boolean isCurrencyFixed) {
        mNotificationCheck.setChecked(mSettings.getShowNotifications());
        mInitialLanguage = mSettings.getLanguage();

        AccountLanguage defaultLanguage = getDefaultLanguage();
        // The stored language is replaced by the language matching the device locale, and
        // mSettings is changed too. A later save then compares against the device language, not
        // the server one. For example, if the server returns one language and the device locale
        // matches another, both mInitialLanguage and mSettings take the device language.
        if (!mInitialLanguage.equals(defaultLanguage)) {
            mInitialLanguage = defaultLanguage;
            mSettings.setLanguage(defaultLanguage);
        }

        initLanguageSpinner();

        // A hidden or fixed currency hides the spinner and its label. The spinner is still filled,
        // so updateAccountSettings can read a selected position from it.
        if (isCurrencyHidden || isCurrencyFixed) {
            mCurrencySpinner.setVisibility(View.GONE);
            mCurrencyLabel.setVisibility(View.GONE);
        }
        initCurrencySpinner(mSettings.getCurrencyId());
    }

    private AccountLanguage getDefaultLanguage() {
        // Uses the default locale's language code, such as "en", to look up a language in
        // mLanguages.
        final String country = Locale.getDefault().getLanguage();
        return LanguageUtilsKt.getLanguageByShortName(country, mLanguages);
    }

    @Override
    public void onSaveAccountSuccess() {
        Timber.d("onSaveAccountSuccess");

        mSaveAccountButton.setProgressSuccess();
        // On success it shows a toast and recreates the activity if the saved language differs
        // from the one shown on load. It then goes to the home page. The success state on the
        // button starts at once; the rest waits for the delay.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                // mEditedSettings is always set by updateAccountSettings before this runs,
                // including on the no-change path that calls onSaveAccountSuccess directly.
                if (!mInitialLanguage.equals(mEditedSettings.getLanguage())) {
                    getActivity().recreate();
                }
                mMenuController.getNavigationController().goHomePage();
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(final Integer errorId,final String errorMsg) {
        Timber.e("onSaveAccountError");

        // Unlike success, the button's error state is applied only after the delay, together with
        // the toast.
        mPendingRunnable = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mSaveAccountButton.setProgressError();
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
                return Unit.INSTANCE;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        String title = mPresenter.serverScreenTitle();
        // A non-empty title from the presenter replaces the default MY_SETTINGS string.
        mToolbar.setTitle(Utils.isEmptyOrNullString(title) ? mTitle : title);
        // An outcome cancelled in onPause is started again here, so a pause during the delay does
        // not lose the toast or the navigation.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The raw ArrayAdapter shows the currency code strings with the platform's simple list item
     * layout.
     */
    private void initSpinnerAdapter(Spinner spinner, List<String> list, int selection) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
        spinner.setAdapter(arrayAdapter);
        spinner.setSelection(selection);
    }

    private void initLanguageSpinner() {
        // When locale changes are not allowed, the language views keep their layout visibility and
        // the spinner gets no adapter. updateAccountSettings then falls back to mInitialLanguage.
        if (mPresenter.canChangeAppLocale()) {
            mChooseLanguageLabel.setVisibility(View.VISIBLE);
            mLanguageSpinner.setVisibility(View.VISIBLE);
            mLanguageDivider.setVisibility(View.VISIBLE);

            AccountLanguageAdapter adapter = new AccountLanguageAdapter(getActivity(),
                    android.R.layout.simple_list_item_1, mLanguages);

            mLanguageSpinner.setAdapter(adapter);
            // indexOf returns -1 if the initial language is not in mLanguages.
            mLanguageSpinner.setSelection(mLanguages.indexOf(mInitialLanguage));
        }
    }

    private void initCurrencySpinner(int currencyId) {
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(), mPresenter.toSpinnerId(currencyId));
    }

    private void updateAccountSettings() {
        Timber.d("updateAccountObject");
        mEditedSettings = new AccountSettings();

        // The cast holds because AccountLanguageAdapter stores AccountLanguage items.
        AccountLanguage language = mPresenter.canChangeAppLocale()
                ? (AccountLanguage) mLanguageSpinner.getSelectedItem()
                : mInitialLanguage;

        mEditedSettings.setShowNotifications(mNotificationCheck.isChecked());
        mEditedSettings.setLanguage(language);

        // The currency spinner position is mapped back to an id; the loaded id is passed along so
        // the presenter can decide with both.
        int currencyId = mPresenter.toCurrencyId(mSettings.getCurrencyId(), mCurrencySpinner.getSelectedItemPosition());
        mEditedSettings.setCurrencyId(currencyId);
    }

    private void requestSaveAccount() {
        Timber.d("requestSaveAccount");

        updateAccountSettings();

        mSaveAccountButton.setProgressStart();

        AccountSettings accountSettings;
        // Compares against the restored account's settings when there is one, and otherwise
        // against the loaded settings.
        if (mAccount != null) {
            accountSettings = mAccount.getAccountSettings();
        } else {
            accountSettings = mSettings;
        }

        requestUpdateAccountSettingsIfNeed(accountSettings);
    }

    private void requestUpdateAccountSettingsIfNeed(AccountSettings accountSettings) {
        // Comparison uses AccountSettings.equals. When the values are equal, no request is sent
        // and the success path runs as usual, with the delayed toast and navigation.
        if (!accountSettings.equals(mEditedSettings)) {
            mPresenter.requestSaveAccountSettings(mEditedSettings, mDeviceId);
        } else {
            onSaveAccountSuccess();
        }
    }

    /**
     * Spinner adapter that shows each language's full name. It inflates a fresh row on every call
     * and ignores convertView for both the closed and drop-down views.
     */
    private static class AccountLanguageAdapter extends ArrayAdapter<AccountLanguage> {

        private final LayoutInflater mInflater;
        private final int mResource;
        private final List<AccountLanguage> mItems;

        AccountLanguageAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<AccountLanguage> objects) {
            super(context, resource, 0, objects);
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            mItems = objects;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createItemView(position, parent);
        }

        private View createItemView(int position, ViewGroup parent) {
            final View view = mInflater.inflate(mResource, parent, false);
            // Requires the row layout to contain a TextView with id text1, which
            // android.R.layout.simple_list_item_1 does.
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(mItems.get(position).getLanguageFullName());
            return view;
        }
    }

    /**
     * Keeps the navigation drawer available while this screen is shown.
     */
    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

}
