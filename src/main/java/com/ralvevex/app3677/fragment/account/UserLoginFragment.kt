/*
 * Hosts four child screens (sign-in, sign-up, forgot password and web social login) in a single
 * container and switches between them by hiding and showing them within this fragment's child
 * fragment manager. The call order matters: onAttach takes the activity's MenuController and the
 * completion listener, onCreate asks the controller's templates to build the child screens, and
 * onViewCreated opens the first screen from the stored screen number. Each navigation method
 * builds one transaction that shows the chosen child, adding it the first time, and hides every
 * other child that is already added. The children are built once and reused for the life of this
 * fragment.
 */
package com.ralvevex.app3677.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app3677.fragment.account.login.BaseSignInFragment
import com.ralvevex.app3677.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app3677.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import timber.log.Timber

class UserLoginFragment : Fragment(), LoginNavigationController {

    companion object {
        val TAG: String = UserLoginFragment::class.java.simpleName
        /**
         * Bundle key for the screen number set in newInstance; onViewCreated reads it back with a
         * default of 0.
         */
        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * The listener is kept only in a field, not in the arguments bundle; only the screen
         * number is stored in the bundle. A rebuilt fragment takes its host fragment as listener.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener): UserLoginFragment {
            val fragment = UserLoginFragment()
            fragment.mOnLoginCompletedListener = onLoginCompletedListener
            val args = Bundle()
            args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onAttach from the host context; the templates that build every child screen are
     * reached through it.
     */
    private var mMenuController: MenuController? = null
    private var mOnLoginCompletedListener: OnLoginCompletedListener? = null
    /**
     * These four child screens are shared by all the navigation methods, and each navigation
     * method unwraps all four with !!.
     */
    private var mBaseSignInFragment: BaseSignInFragment? = null
    private var mBaseSignUpFragment: BaseSignUpFragment? = null
    private var mWebSocialLoginFragment: WebSocialLoginFragment? = null
    private var mBaseForgotPasswordFragment: BaseForgotPasswordFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMenuController = context.castActivity(MenuController::class.java)
        // A fragment the system rebuilt has no listener of its own; the host fragment is it.
        if (mOnLoginCompletedListener == null) mOnLoginCompletedListener = parentFragment as? OnLoginCompletedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // The sign-in, sign-up and web social screens take the listener, so they are only built
        // when one is present.
        mOnLoginCompletedListener?.let {
            mBaseSignInFragment = mMenuController?.loginTemplate?.getSignInFragment(it)
            mBaseSignUpFragment = mMenuController?.mainTemplate?.getSignUpFragment(it)
            mWebSocialLoginFragment = mMenuController?.mainTemplate?.getWebSocialLoginFragment(it)
        }
        // The forgot-password screen takes no listener and is requested whether or not a listener
        // exists.
        mBaseForgotPasswordFragment = mMenuController?.mainTemplate?.getForgotPasswordFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout supplies R.id.login_fragment, the container that every navigation
        // method adds child screens into.
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        // Screen 1 opens the sign-up form; any other value opens sign-in
        val screenToShow = arguments?.getInt(SCREEN_TO_SHOW_EXTRA, 0)
        // With no arguments, screenToShow is null, which is not 1, so goLogin runs; with a value
        // of 2 it also falls through to goLogin.
        if (screenToShow == 1) {
            goSignIn()
        } else {
            goLogin()
        }
    }

    /**
     * Shows the sign-in screen, titled SIGN_IN, and hides the sign-up, forgot-password and web
     * social screens.
     */
    override fun goLogin() {
        Timber.d("goLogin")

        activity?.let {
            it.hideKeyboard()
        }
        activity!!.setTitle(R.string.SIGN_IN)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val fragmentLogin = mBaseSignInFragment!!
        // A child is added only on its first display and shown after that, because the
        // FragmentManager rejects adding a fragment that is already added.
        if (fragmentLogin.isAdded) {
            fragmentTransaction.show(fragmentLogin)
        } else {
            fragmentTransaction.add(R.id.login_fragment, fragmentLogin, BaseSignInFragment.TAG)
        }
        val fragmentSignIn = mBaseSignUpFragment!!
        // A screen that was never added has nothing to hide, so it is skipped.
        if (fragmentSignIn.isAdded) {
            fragmentTransaction.hide(fragmentSignIn)
        }
        val forgotPasswordFragment = mBaseForgotPasswordFragment!!
        if (forgotPasswordFragment.isAdded) {
            fragmentTransaction.hide(forgotPasswordFragment)
        }
        val webSocialLoginFragment = mWebSocialLoginFragment!!
        if (webSocialLoginFragment.isAdded) {
            fragmentTransaction.hide(webSocialLoginFragment)
        }
        // commit schedules the hide and show steps to run together, so the user never sees two
        // screens at once.
        fragmentTransaction.commit()
    }

    /**
     * Shows the sign-up screen under the SIGN_UP title and hides the other three screens,
     * following the same add-once-then-show pattern as goLogin.
     */
    override fun goSignIn() {
        Timber.d("goSignIn")

        activity?.let {
            it.hideKeyboard()
        }
        activity!!.setTitle(R.string.SIGN_UP)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val fragmentLogin = mBaseSignInFragment!!
        if (fragmentLogin.isAdded) {
            fragmentTransaction.hide(fragmentLogin)
        }
        val fragmentSignIn = mBaseSignUpFragment!!
        if (fragmentSignIn.isAdded) {
            fragmentTransaction.show(fragmentSignIn)
        } else {
            fragmentTransaction.add(R.id.login_fragment, fragmentSignIn, BaseSignUpFragment.TAG)
        }
        val forgotPasswordFragment = mBaseForgotPasswordFragment!!
        if (forgotPasswordFragment.isAdded) {
            fragmentTransaction.hide(forgotPasswordFragment)
        }
        val webSocialLoginFragment = mWebSocialLoginFragment!!
        if (webSocialLoginFragment.isAdded) {
            fragmentTransaction.hide(webSocialLoginFragment)
        }
        fragmentTransaction.commit()
    }

    /**
     * Shows the forgot-password screen and hides the rest, but leaves the activity title
     * unchanged, so the title set by the previous screen stays.
     */
    override fun goForgetPassword() {
        Timber.d("goForgetPassword")

        activity?.let {
            it.hideKeyboard()
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val fragmentLogin = mBaseSignInFragment!!
        if (fragmentLogin.isAdded) {
            fragmentTransaction.hide(fragmentLogin)
        }
        val fragmentSignIn = mBaseSignUpFragment!!
        if (fragmentSignIn.isAdded) {
            fragmentTransaction.hide(fragmentSignIn)
        }
        val forgotPasswordFragment = mBaseForgotPasswordFragment!!
        if (forgotPasswordFragment.isAdded) {
            fragmentTransaction.show(forgotPasswordFragment)
        } else {
            fragmentTransaction.add(R.id.login_fragment, forgotPasswordFragment, BaseForgotPasswordFragment.TAG)
        }
        val webSocialLoginFragment = mWebSocialLoginFragment!!
        if (webSocialLoginFragment.isAdded) {
            fragmentTransaction.hide(webSocialLoginFragment)
        }
        fragmentTransaction.commit()
    }

    /**
     * Shows the web social screen, hides the other three screens, and then passes loginProvider to
     * that screen.
     */
    override fun goSocialLogin(loginProvider: String) {
        Timber.d("goSocialLogin")

        activity?.let {
            it.hideKeyboard()
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        val fragmentLogin = mBaseSignInFragment!!
        if (fragmentLogin.isAdded) {
            fragmentTransaction.hide(fragmentLogin)
        }
        val fragmentSignIn = mBaseSignUpFragment!!
        if (fragmentSignIn.isAdded) {
            fragmentTransaction.hide(fragmentSignIn)
        }
        val forgotPasswordFragment = mBaseForgotPasswordFragment!!
        if (forgotPasswordFragment.isAdded) {
            fragmentTransaction.hide(forgotPasswordFragment)
        }
        val webSocialLoginFragment = mWebSocialLoginFragment!!
        if (webSocialLoginFragment.isAdded) {
            fragmentTransaction.show(webSocialLoginFragment)
        } else {
            fragmentTransaction.add(R.id.login_fragment, webSocialLoginFragment, WebSocialLoginFragment.TAG)
        }
        fragmentTransaction.commit()

        // This runs right after the transaction is scheduled, and the provider string is handed to
        // the screen unchanged.
        mWebSocialLoginFragment!!.loadSocialLogin(loginProvider)
    }
}
