/*
 * Runs the sign-up screen. It inflates a layout chosen by the subclass, checks the email, password
 * and confirm-password fields through a chain of validators, and passes email, password and device
 * id to the presenter. The lateinit fields are filled across the lifecycle: the activity in
 * onAttach, the parent's navigation controller in onCreate, and the presenter and validators in
 * onViewCreated. Click handlers can therefore only fire once all of these exist. The presenter
 * replies through onRegisterSuccess or onRegisterError, which update the button and hand follow-up
 * work to a shared executor. Subclasses supply the layout, the optional button and the suffix
 * styling, and must register a completion listener.
 */
package com.ralvevex.app3677.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.account.BaseLoginFragment
import com.ralvevex.app3677.fragment.account.LoginNavigationController
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.util.PendingUIExecutor
import com.ralvevex.app3677.util.getDeviceId
import com.ralvevex.app3677.util.setPrivacySpannable
import com.ralvevex.app3677.util.showInputsLayoutAsMandatory
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.castFragment
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.validation.BaseValidator
import com.ralvevex.app3677.util.validation.ConfirmPasswordValidator
import com.ralvevex.app3677.util.validation.EmailValidator
import com.ralvevex.app3677.util.validation.PasswordValidator
import com.ralvevex.app3677.util.validation.ValidationHelper
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

open abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {
    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }

    /**
     * Each field is found by its id through the view delegate. All the ids must exist in whatever
     * layout layoutRes returns.
     */
    private val signUpEmailLayout by view<TextInputLayout>(R.id.sign_up_email_layout)
    private val signUpEmailEdit by view<EditText>(R.id.sign_up_email_edit)
    private val signUpPasswordLayout by view<TextInputLayout>(R.id.sign_up_password_layout)
    private val signUpPasswordEdit by view<EditText>(R.id.sign_up_password_edit)
    private val confirmPasswordLayout by view<TextInputLayout>(R.id.confirm_password_layout)
    private val confirmPasswordEt by view<EditText>(R.id.confirm_password_edit)
    private val termsTv by view<TextView>(R.id.terms_tv)
    protected val rootLayout by view<LinearLayout>(R.id.sign_up_root_layout)

    protected lateinit var menuController: MenuController
    private lateinit var loginNavigationController: LoginNavigationController
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    private lateinit var signUpPresenter: SignUpContract.Presenter
    private lateinit var validationHelper: BaseValidator
    private lateinit var appActivity: AppCompatActivity
    /**
     * Shared by both result callbacks, which pass their follow-up work to runPending instead of
     * running it inline.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    @LayoutRes
    internal abstract fun layoutRes(): Int

    abstract val signUpButton: CircularProgressButton?

    abstract fun initSuffixStyle()

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Throws if the host activity is null or is not an AppCompatActivity.
        appActivity = activity as AppCompatActivity
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The non-null assertion requires this fragment to be nested in a parent fragment. The
        // cast requires that parent to implement LoginNavigationController.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter is rebuilt each time the view is created. It receives menuController,
        // which onAttach must already have set.
        signUpPresenter = SignUpPresenter(this, context!!, menuController)
        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))

        // Must be assigned before the button styling below, which reads brandColor for the text
        // color.
        brandColor = menuController.brandColor
        initSignInLoginButtons()

        signUpButton?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }

        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        // The terms text falls back to an empty string when none is stored.
        setPrivacySpannable(termsTv, appActivity.supportFragmentManager, ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.fileName, termsOfUse?.text ?: "", menuController.navigationController)

        initClickListeners()

        // Only the two password fields get the whitespace filter; the email field accepts spaces
        // as typed.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        signUpButton?.setOnClickListener { onMainButtonClicked() }
        // The sign-in link is looked up by id in the inflated view rather than through a delegate,
        // so the layout must contain it.
        requireView().findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        appActivity.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter = signUpPresenter

    private fun initSignInLoginButtons() {
        requireView().findViewById<TextView>(R.id.goToSignInBtnPrefix).text =
                getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).text =
                getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
        // Runs before suffixPaintFlag and suffixColor are read, so whatever the subclass sets
        // there applies to the suffix text.
        initSuffixStyle()
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // When validation fails nothing else happens: no progress state starts and the presenter
        // is not called.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        appActivity.hideKeyboard()
        // The field text is sent exactly as typed, with no trimming.
        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        val deviceId = getDeviceId(context!!)
        // Progress is started before the presenter call, so a result callback always follows a
        // running button.
        signUpButton?.setProgressStart()
        signUpPresenter.registerUser(email, password, deviceId)
    }

    /**
     * The button switches to success at once. The completion callback is deferred, and it throws
     * if setOnLoginCompletedListener was never called.
     */
    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        signUpButton?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Unlike the success path, the button's error state is deferred too. The toast is skipped
        // when the fragment no longer has a context.
        afterMorphingExecutor.runPending {
            signUpButton?.setProgressError()
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        this.onLoginCompletedListener = listener
    }

    // Rejects any inserted text that contains whitespace
    var filter = InputFilter { source, start, end, dest, dstart, dend ->
        var keepCharacter = true
        // Scans only the inserted range. Pasting "a b" gives start 0 and end 3, and the space at
        // index 1 stops the loop. A deletion has start equal to end, so the loop never runs and
        // the edit passes.
        for (i in start..(end - 1)) {
            if (Character.isWhitespace(source[i])) {
                keepCharacter = false
                break
            }
        }
        if (keepCharacter) {
            // Returning null accepts the inserted text unchanged.
            return@InputFilter null
        } else {
            // Returning an empty string drops the whole insertion, not just the whitespace, so
            // pasting "a b" adds nothing.
            return@InputFilter ""
        }
    }
}
