/*
 * Shows a form with three password fields and an update button; a click consults a combined
 * validator and, only when it reports valid, sends the current and new passwords to the presenter.
 * The presenter answers through onPasswordChanged, which shows a success toast and navigates back,
 * or onRequestError, which shows an error toast. The host must implement MenuController: onAttach
 * stores it, and onViewCreated then uses it for the toolbar, the button gradient and the
 * presenter.
 */
package com.ralvevex.app3677.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.showSuccessToast
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.listener.OnBackPressListener
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.ConfirmPasswordValidator
import com.ralvevex.app3677.util.validation.PasswordValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(), ChangePasswordContract.View, OnBackPressListener {

    private lateinit var menuController: MenuController
    private lateinit var presenter: ChangePasswordContract.Presenter
    private lateinit var changePasswordValidator: BaseValidator

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar: Toolbar by view<Toolbar>(R.id.toolbar)
    private val currentPasswordEt by view<EditText>(R.id.current_password)
    private val newPasswordEt by view<EditText>(R.id.new_password)
    private val newPasswordConfirmEt by view<EditText>(R.id.confirm_new_password)
    private val updateBtn by view<Button>(R.id.update_account)

    companion object {
        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName
        fun newInstance() = SubstanceChangePasswordFragment()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast fails if the host does not implement MenuController, or if context is null,
        // since the signature allows null.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)!!
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The presenter is only assigned here, so getPresenter must not run before onViewCreated
        // or the lateinit access throws.
        presenter = ChangePasswordPresenter(this, menuController)

        updateBtn.background = substanceButtonBg(resources, menuController.brandGradient)

        // Chains one validator per field plus one linking the new password to its confirmation
        // field; the click handler asks only this combined validator.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))
        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume rather than once, so it is reapplied each time the fragment
        // comes back to the foreground.
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }


    private fun initPasswordsFields() {
        // If the fragment has no context, the fields keep their default typeface.
        context?.let { context ->
            val font = ResourcesCompat.getFont(context, R.font.avenir_roman)
            currentPasswordEt.typeface = font
            newPasswordEt.typeface = font
            newPasswordConfirmEt.typeface = font
        }
    }

    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // An invalid form sends nothing, and no request is made.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // The confirmation field is not sent; it is used only by the validator.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun getPresenter(): ChangePasswordContract.Presenter = presenter

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Navigating back happens only on success, so after an error the user stays on the form
        // and can retry.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // The fragment must still be attached when the callback arrives, because context!! throws
        // otherwise.
        showErrorToast(context!!, errorId, errorMsg)
    }
}
