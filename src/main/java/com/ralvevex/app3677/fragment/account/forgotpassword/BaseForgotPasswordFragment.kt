/*
 * Provides the shared forgot-password screen, and subclasses supply the layout and the style of
 * the back-to-sign-in suffix. onAttach gets the MenuController from the activity and onCreate
 * takes the parent fragment as the LoginNavigationController. After that, onViewCreated builds the
 * presenter, the email validator and the sign-in button handler. makeRequest passes the typed
 * email to the presenter, and the presenter's success and error callbacks run their UI work
 * through a PendingUIExecutor. That executor shows a toast and, on success, returns to login.
 */
package com.ralvevex.app3677.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.account.BaseLoginFragment
import com.ralvevex.app3677.fragment.account.LoginNavigationController
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.showInputsLayoutAsMandatory
import com.ralvevex.app3677.util.Utils
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseForgotPasswordFragment::class.java.simpleName
    }

    private lateinit var presenter: ForgotPasswordContract.Presenter

    protected val rootView by view<View>(R.id.rootForgotPasswordTheme)
    private val emailLayout by view<TextInputLayout>(R.id.emailLayout)
    private val emailEdit by view<EditText>(R.id.emailEdit)

    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var validationHelper: BaseValidator

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    /**
     * The single executor, created with 1100, defers both the success and error reactions so they
     * run only through runPending.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract fun initBackToSignInSuffix()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // The fragment must be nested inside a parent that implements LoginNavigationController;
        // if it is hosted directly by an activity, parentFragment is null and this cast fails.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter is created only here, so calling makeRequest before the view exists hits
        // an uninitialized lateinit.
        presenter = ForgotPasswordPresenter(this, menuController)

        brandColor = menuController.brandColor

        // The protected validator links the email field to its layout so subclasses can check the
        // input before sending a request.
        validationHelper = ValidationHelper().add(EmailValidator(emailEdit, emailLayout))
        initBackToSignInLabel()

        // The view is non-null inside onViewCreated, and tapping the sign-in row leaves this
        // screen through the parent controller.
        this.view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener {
            loginNavigationController.goLogin()
        }

        showInputsLayoutAsMandatory(emailLayout)
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    private fun initBackToSignInLabel() {
        // The subclass hook runs before suffixPaintFlag and suffixColor are read, so values it
        // sets there are applied to the suffix label.
        initBackToSignInSuffix()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The keyboard is hidden whenever the screen pauses, so it does not stay open over the
        // next screen.
        activity?.let { it.hideKeyboard() }
    }


    /**
     * Click action
     */

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // The raw field text is sent as typed, and makeRequest does not run validationHelper
        // itself.
        presenter.requestForgotPassword(emailEdit.text.toString())
    }


    /**
     * Service callbacks
     */

    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        // The work is deferred, so it is skipped if the fragment is no longer attached when it runs.
        // Subclass overrides must call super or the toast and return to login are lost.
        afterMorphingExecutor.runPending {
            val ctx = context ?: return@runPending
            showToast(ctx, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        // An error toast is shown only if a context still exists when the deferred block runs, and
        // the screen stays open for a retry.
        afterMorphingExecutor.runPending {
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

}
