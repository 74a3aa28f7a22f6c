/*
 * Drives an email-and-password sign-in screen with a row of external login providers, and acts as
 * the view side of the login presenter contract. onViewCreated builds the presenter, wires
 * validation, buttons and the provider list, then asks the presenter for login types. The
 * presenter replies through the onLogin* and onGetLoginTypes* callbacks. A login request is sent
 * only after both fields pass validation. On reply, the main button shows success or error, and
 * follow-up work is queued on afterMorphingExecutor. Subclasses supply the layout, the optional
 * main button and the styling of the sign-up suffix.
 */
package com.ralvevex.app3677.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.account.BaseLoginFragment
import com.ralvevex.app3677.fragment.account.LoginNavigationController
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.model.network.LoginTypeModel
import com.ralvevex.app3677.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app3677.util.checkConfiguration
import com.ralvevex.app3677.util.dp2px
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.setPrivacySpannable
import com.ralvevex.app3677.util.showInputsLayoutAsMandatory
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.util.validation.PasswordValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }

    /**
     * Assigned in onViewCreated, so getPresenter and any code that touches it are valid only once
     * the view has been created.
     */
    private lateinit var presenter: LoginContract.Presenter

    /**
     * Holds one email validator and one password validator; its isValid result is the only gate
     * before login is called.
     */
    private lateinit var validationHelper: BaseValidator

    /**
     * When null, a successful login still moves the button to success but notifies no one.
     */
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null
    /**
     * Cast from the hosting context in onCreate; the cast throws if the host does not implement
     * MenuController.
     */
    protected lateinit var menuController: MenuController
    /**
     * Cast from the parent fragment in onCreate, so this fragment must be nested inside a
     * LoginNavigationController fragment.
     */
    protected lateinit var loginNavigationController: LoginNavigationController
    private lateinit var loginTypesAdapter: LoginTypesAdapter

    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val emailEt: EditText by view(R.id.email_edit)
    private val passwordEt: EditText by view(R.id.password_edit)
    private val passwordTi: TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv: TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv: TextView by view(R.id.login_or_text)
    private val goToSignUpBtn: LinearLayout by view(R.id.goToSignUpBtn)
    private val socialLoginRv: RecyclerView by view(R.id.rv_login_types)

    /**
     * The success callback and both error callbacks share this one executor, built with 1100, for
     * their deferred work.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * May be null; it is reached only through safe calls, so with no button there is no click
     * listener and no progress states.
     */
    abstract val loginBtn: CircularProgressButton?

    protected val rootViewLl: LinearLayout by view(R.id.sign_in_root_layout)

    /**
     * Kept as a field so onPause can dismiss it; each call to initRedirectDialog replaces it.
     */
    private var privacyDialog: AlertDialog? = null

    /**
     * Handed to checkConfiguration, which decides whether to run it and prefill both fields.
     */
    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer: () -> Unit = {
        emailEt.setText("test.user@example.com")
        passwordEt.setText("PASSWORD_PLACEHOLDER")
    }

    /**
     * Runs in initGoToSignInUpBtn just before suffixPaintFlag and suffixColor are applied to the
     * suffix view.
     */
    abstract fun initSuffixStyle()

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        presenter = LoginPresenter(this, context!!, menuController)
        // Must be set before initLoginBtn runs below, because that method reads brandColor for the
        // button text.
        brandColor = menuController.brandColor

        showInputsLayoutAsMandatory(emailTi, passwordTi)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        // Requested last, after initRecycler has created the adapter that onGetLoginTypesSuccess
        // fills.
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        validationHelper = ValidationHelper()
            .add(EmailValidator(emailEt, emailTi))
            .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        initSuffixStyle()
        // Applied after initSuffixStyle so the flag and the color reflect what the subclass set
        // there.
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    private fun initLoginBtn() {
        loginBtn?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    private fun initConfigurationData() {
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    private fun initClickListeners() {
        loginBtn?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // If either validator fails, no request is sent and the button stays idle.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")
        activity?.hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // Progress starts before the request so that the presenter's later callback moves the
        // button from progress to success or error.
        loginBtn?.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        // The adapter gets this fragment's click handler, so every provider tap routes through
        // socialClickHandler.
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        with(socialLoginRv) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = loginTypesAdapter
            isNestedScrollingEnabled = false
        }
    }

    private fun socialClickHandler(): (LoginTypeModel) -> Unit = {
        if (it.isActive) {
            initRedirectDialog(it.provider)
        } else {
            showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
        }
    }

    private fun initRedirectDialog(provider: String) {
        val activity = activity!!
        val builder = AlertDialog.Builder(activity)
        val textView = TextView(requireContext())
        val padding = resources.dp2px(20f)
        textView.setPadding(padding, padding, padding, padding)
        builder.setView(textView)
        // Only the positive button starts social login for the chosen provider; closing the dialog
        // any other way keeps the user here.
        builder.setPositiveButton(getString(R.string.AGREE)) { dialog, button ->
            loginNavigationController.goSocialLogin(provider)
        }
        privacyDialog = builder.create()

        // The dialog text is filled after create and before show, using the terms-of-use file name
        // and text from the app configuration.
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        setPrivacySpannable(textView, activity.supportFragmentManager, ContextCompat.getColor(context!!, R.color.text_business_terms),
            termsOfUse.fileName, termsOfUse.text, menuController.navigationController)
        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
        // Only a dialog that is still showing is dismissed; the reference itself is kept.
        privacyDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun getPresenter(): LoginContract.Presenter {
        return presenter
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The button moves to success at once, but the completion listener runs through
        // afterMorphingExecutor rather than immediately.
        loginBtn?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener?.onLoginCompleted()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike the success path, the error state and the toast are both set inside the deferred
        // block.
        afterMorphingExecutor.runPending {
            loginBtn?.setProgressError()
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        // The alternative-login label becomes visible only once provider types arrive.
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        // The label is hidden when fetching types fails, and the error toast is queued on the same
        // executor as the login results.
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending { context?.let { showErrorToast(it, errorId, errorMsg) } }
    }

}
