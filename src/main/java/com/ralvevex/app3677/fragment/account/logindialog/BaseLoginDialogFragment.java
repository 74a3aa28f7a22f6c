/*
 * Shows a dialog that switches between sign-up, login and forgot-password forms in a ViewFlipper,
 * checks each form with its own validator chain and passes valid input to a
 * LoginDialogFragmentPresenter. The presenter reports results back through the View callbacks,
 * which update the progress buttons, show toasts, close the dialog or go back to the login form.
 * Subclasses supply the layout and the three progress buttons. onCreateDialog calls
 * initSignInButton before reading the button getters. A horizontal list of social login types is
 * loaded from the presenter. Picking an active type closes the dialog and puts a web login
 * fragment in the content container.
 */
package com.ralvevex.app3677.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.activity.base.BaseContract;
import com.ralvevex.app3677.base.fragment.BasePresenter;
import com.ralvevex.app3677.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app3677.model.about.TermsOfUse;
import com.ralvevex.app3677.model.eventbus.login.LogInEvent;
import com.ralvevex.app3677.model.network.LoginTypeModel;
import com.ralvevex.app3677.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app3677.util.PendingUIExecutor;
import com.ralvevex.app3677.util.PrivacyPolicyHelperKt;
import com.ralvevex.app3677.util.TextMandatoryUtilsKt;
import com.ralvevex.app3677.util.UniqueDeviceIdentifierProviderKt;
import com.ralvevex.app3677.util.extension.android.ActivityKt;
import com.ralvevex.app3677.util.toast.ShowToastHelperKt;
import com.ralvevex.app3677.util.toast.ToastType;
import com.ralvevex.app3677.util.validation.BaseValidator;
import com.ralvevex.app3677.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app3677.util.validation.EmailValidator;
import com.ralvevex.app3677.util.validation.PasswordValidator;
import com.ralvevex.app3677.util.validation.ValidationHelper;
import com.ralvevex.app3677.view.AnimatedDialogFragment;
import com.ralvevex.app3677.view.cpb.CircularProgressButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    public static final String TAG = "BaseLoginDialogFragment";
    /**
     * Indices passed to setDisplayedChild. They only pick the intended form if they match the
     * order of the flipper's children in the layout.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    /**
     * Set in onAttach and read throughout onCreateDialog for brand color, app config and feed
     * template, so the dialog must not be built before attachment.
     */
    protected BaseContract mBaseContract;
    private ViewFlipper mViewFlipper;
    private TextView mTitleTv;
    private LinearLayout goToSignUpBtn;
    private LinearLayout goToSignInBtn;

    private TextInputLayout mEmailLayout;
    private EditText mEmailEdit;
    private TextInputLayout mPasswordLayout;
    private EditText mPasswordEdit;

    private TextInputLayout mSignUpEmailLayout;
    private EditText mSignUpEmailEdit;
    private TextInputLayout mSignUpPasswordLayout;
    private EditText mSignUpPasswordEdit;
    private TextInputLayout mConfirmPasswordLayout;
    private EditText mConfirmPasswordEt;

    private TextInputLayout mForgotPasswordLayout;
    private TextInputEditText mForgotPasswordEt;

    private TextView mTermsTv;
    private TextView mLoginOrText;
    private TextView mGoToSignUpTvPrefix;
    private TextView mGoToSignUpTvSuffix;
    private TextView mGoToSignInPrefixTv;
    private TextView mGoToSignInSuffixTv;
    private TextView mForgotToSignInSuffixTv;

    private CircularProgressButton mLoginButton;
    private CircularProgressButton mSignUpButton;
    private CircularProgressButton mForgotPasswordBtn;
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    private LoginDialogContact.Presenter mPresenter;

    private AlertDialog mAlertDialog;
    private FragmentManager mFragmentManager;
    /**
     * The fragment in the content container when the dialog was built. backToPreviousFragment
     * restores it, or falls back to the feed fragment if it is null.
     */
    private Fragment mCurrentFragment;

    private RecyclerView rvSocialLogin;
    private LoginTypesAdapter loginTypesAdapter;

    /**
     * The result callbacks hand their follow-up UI work to this executor instead of running it
     * directly. The executor is built with 1100L.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = ActivityKt.castActivity(activity, BaseContract.class);
    }

    @LayoutRes
    abstract int getLayoutResId();

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root because the AlertDialog built below becomes the view's parent.
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        initViews(view);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailEdit, mEmailLayout))
                .add(new PasswordValidator(mPasswordEdit, mPasswordLayout));
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailEdit, mSignUpEmailLayout))
                .add(new PasswordValidator(mSignUpPasswordEdit, mSignUpPasswordLayout))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordEt, mForgotPasswordLayout));

        // Captured before any social login replaces the container, so the fragment shown before
        // login can be put back later.
        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.contact_us_view_holder);

        initGoToSingInUpBtn();
        // Must run before the getters below, because subclasses may assign their button fields
        // only inside this call.
        initSignInButton(view);
        // The adapter must exist before requestLoginTypes, since onGetLoginTypesSuccess adds the
        // results straight into it.
        initRecycler();

        mPresenter.requestLoginTypes();

        TextMandatoryUtilsKt.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout, mSignUpEmailLayout,
                mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);
        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();

        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        mAlertDialog = builder.create();
        // Requested after create() but before the dialog is shown. Window features cannot be
        // requested once content has been added.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    abstract void initSignInButton(View view);

    abstract CircularProgressButton getSignInButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getResetButton();

    private void initViews(View view) {
        mViewFlipper = view.findViewById(R.id.dialog_login_view_flipper);
        mTitleTv = view.findViewById(R.id.popup_title_tv);
        mEmailLayout = view.findViewById(R.id.email_layout);
        mEmailEdit = view.findViewById(R.id.email_edit);
        mPasswordLayout = view.findViewById(R.id.password_layout);
        mPasswordEdit = view.findViewById(R.id.password_edit);
        mLoginOrText = view.findViewById(R.id.login_or_text);

        goToSignUpBtn = view.findViewById(R.id.go_to_sign_up_btn);
        mGoToSignUpTvPrefix = view.findViewById(R.id.tv_go_to_sign_up_prefix);
        mGoToSignUpTvSuffix = view.findViewById(R.id.tv_go_to_sign_up_suffix);

        rvSocialLogin = view.findViewById(R.id.rv_login_types);

        mSignUpEmailLayout = view.findViewById(R.id.sign_up_email_layout);
        mSignUpEmailEdit = view.findViewById(R.id.sign_up_email_edit);
        mSignUpPasswordLayout = view.findViewById(R.id.sign_up_password_layout);
        mSignUpPasswordEdit = view.findViewById(R.id.sign_up_password_edit);
        mConfirmPasswordLayout = view.findViewById(R.id.confirm_password_layout);
        mConfirmPasswordEt = view.findViewById(R.id.confirm_password_edit);

        mTermsTv = view.findViewById(R.id.terms_tv);

        goToSignInBtn = view.findViewById(R.id.go_to_sign_in_btn);

        mGoToSignInPrefixTv = view.findViewById(R.id.tv_go_to_sign_in_prefix);
        mGoToSignInSuffixTv = view.findViewById(R.id.tv_go_to_sign_in_suffix);

        mForgotPasswordLayout = view.findViewById(R.id.forgot_email_layout);
        mForgotPasswordEt = view.findViewById(R.id.forgot_email_edit);
        mForgotToSignInSuffixTv = view.findViewById(R.id.go_to_sign_in_dialog_suffix_tv);

        // Lets the user return from the forgot-password form to the login form and restores the
        // login title.
        view.findViewById(R.id.go_to_sign_in_btn_dialog).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                        mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                    }
                }
        );

        view.findViewById(R.id.close_login_dialog_popup).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                }
        );

        view.findViewById(R.id.forgot_password_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
                        mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
                    }
                }
        );

        goToSignInBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                        mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                    }
                }
        );

        goToSignUpBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
                        mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
                    }
                }
        );
    }

    private void initRecycler(){
        // Bridges the Kotlin click callback. Each tapped login type goes to socialClickHandler,
        // which returns Unit.INSTANCE to satisfy Function1.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, new Function1<LoginTypeModel, Unit>() {
            @Override
            public Unit invoke(LoginTypeModel model) {
                return socialClickHandler(model);
            }
        });
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * For an active type, builds a web login fragment bound to this dialog, sets the activity
     * title, then cancels the dialog and swaps the fragment into the container before asking it to
     * load the provider. For an inactive type, it only shows a coming-soon toast.
     */
    private Unit socialClickHandler(LoginTypeModel model){
        if(model.isActive()){
            WebSocialLoginFragment fragment = WebSocialLoginFragment.Companion.newInstance(BaseLoginDialogFragment.this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(fragment);
            fragment.loadSocialLogin(model.getProvider());
        } else {
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        }
        return Unit.INSTANCE;
    }

    /**
     * Both switch links are forced visible. Their highlighted suffixes and the forgot-password
     * return link take the brand color from mBaseContract.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);

        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());

        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());

        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        // Reads the terms from the app config. The file name and text feed the spannable link set
        // on the terms text.
        TermsOfUse termsOfUse = mBaseContract.getAppConfigStorage().getTermsOfUse();
        PrivacyPolicyHelperKt.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms),
                termsOfUse.getFileName(), termsOfUse.getText(), null);
    }

    private void setupViewFlipper() {
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    /**
     * Nothing is sent unless every validator in the login chain passes. The button null check
     * allows a subclass to return null from getSignInButton.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null) mLoginButton.setProgressStart();
            login();
        }
    }

    public void onSignUpButtonClicked() {
        // The sign-up chain also checks that the confirm field matches the sign-up password before
        // registerUser runs.
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null) mSignUpButton.setProgressStart();
            registerUser();
        }
    }

    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null) mForgotPasswordBtn.setProgressStart();
            // Read only after validation, so the presenter receives an address that has passed the
            // email check.
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    private void registerUser(){
        ActivityKt.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();

        // Focus is cleared on both fields so no field keeps focus after the keyboard is hidden.
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        // The device identifier is sent along with the new account's email and password.
        String deviceId = UniqueDeviceIdentifierProviderKt.getDeviceId(getContext());
        mPresenter.registerUser(email, password, deviceId);
    }

    private void setToolbarTitle(@StringRes int title) {
        ActivityKt.hideKeyboard(getActivity());
        Activity activity = getActivity();
        activity.setTitle(title);
    }

    private void login() {
        ActivityKt.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog before replacing the content container, so the new fragment is not left
     * behind an open dialog.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction()
                .replace(R.id.contact_us_view_holder, fragment, fragment.getTag())
                .commit();
    }

    /**
     * Both buttons are marked successful only when both exist. The dialog is cancelled and
     * LogInEvent posted through the executor rather than at once.
     */
    @Override
    public void onLoginSuccess() {
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                EventBus.getDefault().post(new LogInEvent());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mLoginButton != null && mSignUpButton != null) {
                    mLoginButton.setProgressError();
                    mSignUpButton.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null) {
            mForgotPasswordBtn.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
                mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mForgotPasswordBtn != null) {
                    mForgotPasswordBtn.setProgressError();
                }
                ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mAlertDialog.cancel();
                return Unit.INSTANCE;
            }
        });
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the base dismissal, covering every path that closes the
        // dialog.
        ActivityKt.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    private void backToPreviousFragment() {
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> types) {
        Timber.d(": LoginTypes = %s", types);
        // Types arrive asynchronously after requestLoginTypes and are added to the adapter created
        // in initRecycler.
        loginTypesAdapter.addAll(types);
    }

    @Override
    public void onGetLoginTypesError(Integer errorId, String errorMsg) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), errorId, errorMsg);
    }
}
