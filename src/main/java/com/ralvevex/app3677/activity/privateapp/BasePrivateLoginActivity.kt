/*
 * Shared login screen logic: subclasses supply the layout, validator and button colors, and this
 * class wires the login button to validation, a presenter request and the result callbacks. A
 * press runs the validator; if it passes, the button enters indeterminate progress and the
 * presenter gets the typed email and password. The presenter answers through onLoginSuccess or
 * onLoginError, and their follow-up work goes through afterMorphingExecutor.
 */
package com.ralvevex.app3677.activity.privateapp

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.fragment.account.login.LoginContract
import com.ralvevex.app3677.fragment.account.login.LoginPresenter
import com.ralvevex.app3677.model.network.LoginTypeModel
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    /**
     * Assigned in onCreate before the click listener is set, so a click always finds a presenter.
     */
    protected lateinit var presenter: LoginContract.Presenter

    protected val emailEt: EditText by view(R.id.email_edit)
    protected val passwordEt: EditText by view(R.id.password_edit)
    protected val loginBtn: CircularProgressButton by view(R.id.login_btn)

    // Delay before acting on the login result, so the button morphing animation can finish
    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // getLayoutRes is called here, before a subclass's own onCreate body runs, so it must not
        // depend on state the subclass sets up in onCreate.
        setContentView(getLayoutRes())
        presenter = LoginPresenter(this, this, this)
        loginBtn.setIndeterminateProgressMode(true)
        loginBtn.setFilledStyle(getLoginButtonFilledColor())
        loginBtn.setTextColor(getLoginButtonTextColor())
        loginBtn.setOnClickListener { onMainButtonClicked() }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard()
        val email: String = emailEt.text.toString()
        val password: String = passwordEt.text.toString()

        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // When isValid returns false, no request is sent and the button keeps its normal state.
        if (getValidationHelper().isValid()) {
            login()
        }
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The success state shows at once; only the move to MenuActivity waits on the executor,
        // and finish removes the login screen from the back stack.
        loginBtn.setProgressSuccess()
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, both the error state and the toast are deferred, so the button keeps its
        // progress animation until the executor runs them.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(errorId, errorMsg)
        }
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun getValidationHelper(): BaseValidator

    @ColorInt
    abstract fun getLoginButtonFilledColor(): Int

    @ColorInt
    abstract fun getLoginButtonTextColor(): Int

    /**
     * The login-type callbacks are left empty, so those results are ignored on these screens.
     */
    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {}

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {}
}
