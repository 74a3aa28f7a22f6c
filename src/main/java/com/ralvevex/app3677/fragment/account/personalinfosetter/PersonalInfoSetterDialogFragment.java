/*
 * Shows a dialog that asks the stored account only for the contact details it still lacks: name,
 * phone and email. The entered values go to a PersonalInfoSetterPresenter. onAttach must run
 * first, because the MenuController it stores supplies the brand color, the account and the
 * presenter's dependency in onCreateDialog. Tapping done passes the fields to attemptSetInfo. The
 * View methods then let the presenter mark a field invalid, toast an error, or on success close
 * the dialog and post a FinalizePurchaseEvent.
 */
package com.ralvevex.app3677.fragment.account.personalinfosetter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.activity.menu.MenuController;
import com.ralvevex.app3677.base.fragment.BasePresenter;
import com.ralvevex.app3677.model.account.acountmodel.Account;
import com.ralvevex.app3677.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app3677.util.Utils;
import com.ralvevex.app3677.util.extension.android.ActivityKt;
import com.ralvevex.app3677.util.extension.android.EditTextKt;
import com.ralvevex.app3677.util.toast.ShowToastHelperKt;
import com.ralvevex.app3677.view.AnimatedDialogFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public final static String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    /**
     * Created in onCreateDialog and handed to the base class through getPresenter; it stays null
     * until the dialog is built.
     */
    private PersonalInfoSetterContract.Presenter mPresenter;
    /**
     * Host activity cast in onAttach; every later use in onCreateDialog relies on it already being
     * set.
     */
    private MenuController mMenuController;

    private TextView mCancelView;
    private TextView mDoneView;
    private View mUserNameBlock;
    private View mFirstNameInput;
    private EditText mFirstNameEdit;
    private View mLastNameInput;
    private EditText mLastNameEdit;
    private View mPhoneBlock;
    private EditText mPhoneEdit;
    private View mEmailBlock;
    private EditText mEmailEdit;

    /**
     * Arguments are an empty Bundle; which blocks to show is read from the account when the dialog
     * is created.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // Kept for the brand color, the account manager and the presenter that onCreateDialog
        // needs.
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Timber.d("onCreateDialog");
        // Inflated without a parent because the AlertDialog builder provides the container through
        // setView.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);
        mCancelView = rootView.findViewById(R.id.cancel);
        mDoneView = rootView.findViewById(R.id.done);
        mUserNameBlock = rootView.findViewById(R.id.user_name_block);
        mFirstNameInput = rootView.findViewById(R.id.first_name_input);
        mFirstNameEdit = rootView.findViewById(R.id.first_name_edit);
        mLastNameInput = rootView.findViewById(R.id.last_name_input);
        mLastNameEdit = rootView.findViewById(R.id.last_name_edit);
        mEmailBlock = rootView.findViewById(R.id.email_block);
        mEmailEdit = rootView.findViewById(R.id.email_edit);
        mPhoneBlock = rootView.findViewById(R.id.phone_block);
        mPhoneEdit = rootView.findViewById(R.id.phone_edit);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onCancelClicked");
                closeDialog();
            }
        });

        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("onDoneClicked");
                // Names are trimmed through trimmedText, while phone and email are passed exactly
                // as typed, so surrounding spaces in those two reach the presenter unchanged.
                mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
            }
        });

        // Built after the listeners are attached but before the dialog is returned, so it exists
        // by the time any click can fire.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        // Only ask for the contact details the account is still missing
        Account account = mMenuController.getAccountManager().restoreAccount();
        // The name block appears if either part is blank. For example, first name "Ann" with an
        // empty last name and a stored phone but no email shows the name and email blocks and
        // hides the phone block.
        boolean shouldShowName = Utils.isEmptyOrNullString(account.getFirstName()) ||
                Utils.isEmptyOrNullString(account.getLastName());
        boolean shouldShowPhone = Utils.isEmptyOrNullString(account.getPhoneNumber());
        boolean shouldShowEmail = Utils.isEmptyOrNullString(account.getEmail());

        setViewVisibility(mUserNameBlock, shouldShowName);
        setViewVisibility(mPhoneBlock, shouldShowPhone);
        setViewVisibility(mEmailBlock, shouldShowEmail);

        return createViewDialog(rootView);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    private AlertDialog createViewDialog(View rootView) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(rootView);
        AlertDialog cityPickerDialog = dialogBuilder.create();
        // requestFeature must come before the window's content is set, which for an AlertDialog
        // happens when it is first shown, so it is called right after create().
        cityPickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return cityPickerDialog;
    }

    private void setViewVisibility(View view, boolean visibility) {
        // GONE rather than INVISIBLE, so hidden blocks take no layout space and isViewVisible
        // reports them as hidden.
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not visible.
        return view.getVisibility() == View.VISIBLE;
    }

    private String firstName() {
        return EditTextKt.trimmedText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextKt.trimmedText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Timber.d("closeDialog");
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // Checks the enabled flags of all three blocks regardless of their visibility, so a hidden
        // but enabled block still counts as enabled.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    private void showEditTextError(EditText editText, @StringRes int messageResId) {
        // Sets the inline error and moves focus to that field; if several fields are reported
        // invalid in a row, focus ends on the last one reported.
        editText.setError(getResources().getString(messageResId));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // Closes first, then posts FinalizePurchaseEvent on the default EventBus so its
        // subscribers learn the contact info change succeeded.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String message) {
        // messageRes is a boxed Integer, so a caller can pass null for it and rely on the message
        // text, or the other way round.
        ShowToastHelperKt.showErrorToast(getActivity(), messageRes, message);
    }
}
