/*
 * Lets the user enter first name, last name and phone, prefilled from the stored account, and
 * submits them through UserNamePhonePresenter. Subclasses supply the layout and decide how
 * validation errors are shown. On a valid submit, the ViewFlipper moves forward one child and the
 * presenter is called. The presenter then calls back either onChangeContactInfoSuccess, which
 * jumps to the last child, or showErrorToast, which steps back one child. The root view is built
 * in onCreateDialog and only handed back by onCreateView.
 */
package com.ralvevex.app3677.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.validation.isValidCellPhone
import com.ralvevex.app3677.view.AnimatedDialogFragment

abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserNamePhoneContract.View {

    /**
     * Restored in onAttach; when null the input fields start empty.
     */
    private var account: Account? = null
    private var alertDialog: AlertDialog? = null

    protected val updateUserDataBtn by view<Button>(R.id.update_user_data_button)

    protected val userNameEt by view<EditText>(R.id.user_name_et)

    protected val userSecondNameEt by view<EditText>(R.id.user_second_name_et)

    protected val userPhoneEt by view<EditText>(R.id.user_phone_et)

    protected val doneBtn by view<Button>(R.id.doneBtn)

    protected val skipBtn by view<TextView>(R.id.skipButton)

    protected val viewFlipper by view<ViewFlipper>(R.id.user_data_fields_view_flipper)

    /**
     * Inflated in onCreateDialog and returned unchanged by onCreateView, so onCreateDialog must
     * run first or this lateinit access throws.
     */
    protected lateinit var root: View

    protected lateinit var menuController: MenuController

    private lateinit var presenter: UserNamePhonePresenter

    /**
     * userName, userPhone and userSecondName start as the account's values and are overwritten
     * from the fields on every submit before validation reads them.
     */
    private var userName: String? = null

    private var userPhone: String? = null

    private var userSecondName: String? = null

    /**
     * Only one of the three error hooks fires per submit, because validation stops at the first
     * failing check.
     */
    protected abstract fun showFirstNameInvalidError()

    protected abstract fun showSecondNameInvalidError()

    protected abstract fun showPhoneInvalidError()

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // castActivity requires the host activity to implement MenuController; the presenter later
        // depends on this instance.
        menuController = context.castActivity(MenuController::class.java)
        this.account = menuController.accountManager.restoreAccount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, because the AlertDialog has no container yet when this runs.
        root = requireActivity().layoutInflater.inflate(getLayoutId(), null)
        alertDialog = AlertDialog.Builder(requireActivity()).apply {
            setView(root)
        }.create().apply {
            // The title feature is requested right after create(), before the dialog is shown,
            // because window features must be requested before content is installed.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return alertDialog!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is built here rather than in onAttach, but it still relies on
        // menuController set there.
        presenter = UserNamePhonePresenter(this, menuController)
        initViews()
    }

    private fun initViews() {
        account?.let {
            userName = it.firstName
            userPhone = it.phoneNumber
            userSecondName = it.lastName
            userNameEt.setText(userName)
            userSecondNameEt.setText(userSecondName)
            userPhoneEt.setText(userPhone)
        }
        // Both buttons only close the dialog, so nothing typed is saved through them.
        listOf(skipBtn, doneBtn).forEach {
            it.setOnClickListener { dismiss() }
        }
        updateUserDataBtn.setOnClickListener { onUpdateUserDataClicked() }
        setupViewFlipper()
    }

    private fun setupViewFlipper() {
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun onUpdateUserDataClicked() {
        // Names are trimmed but the phone is kept as typed, so a name of only spaces becomes empty
        // and fails validation.
        userName = userNameEt.text.toString().trim()
        userSecondName = userSecondNameEt.text.toString().trim()
        userPhone = userPhoneEt.text.toString()
        // With &&, the phone is checked only when both names pass, so at most one error shows per
        // tap.
        if (areNameFieldsValid() && isPhoneValid()) {
            updateData()
        }
    }

    private fun updateData() {
        // The flipper advances before the request is sent, for example from child 0 to 1 while the
        // request is pending.
        viewFlipper.displayedChild += 1
        presenter.attemptSetInfo(userName, userSecondName, userPhone)
    }

    private fun areNameFieldsValid(): Boolean {
        when {
            // The error hooks return Unit, and let { false } turns that into the false this branch
            // returns. The first name is checked before the second.
            userName.isNullOrEmpty() -> return showFirstNameInvalidError().let { false }
            userSecondName.isNullOrEmpty() -> return showSecondNameInvalidError().let { false }
            else -> return true
        }
    }

    private fun isPhoneValid(): Boolean {
        if (isValidCellPhone(userPhone)) return true
        showPhoneInvalidError()
        return false
    }

    override fun onChangeContactInfoSuccess() {
        // Jumps straight to the last child, whatever the current index is.
        viewFlipper.displayedChild = viewFlipper.childCount - 1
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Undoes the +1 from updateData, for example going from child 1 back to 0 so the user can
        // retry.
        viewFlipper.displayedChild -= 1
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter = presenter

    companion object {

        /**
         * UserDataPopupHelper uses this as the fragment tag when showing the popup.
         */
        @JvmStatic
        val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName
    }
}
