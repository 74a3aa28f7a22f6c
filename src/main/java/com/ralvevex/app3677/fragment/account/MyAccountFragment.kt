/*
 * Hosts a login screen chosen by a mode constant and removes itself from the activity's back stack
 * once the user is logged in. onStart reads the mode from the arguments and places a
 * UserLoginFragment in the child container, passing itself as the completion listener.
 * onLoginCompleted then either pops this fragment or pops it and navigates to edit-profile or
 * settings. Popping is allowed only between onResume and onSaveInstanceState, as tracked by
 * mIsAbleToPopFragment. The MenuController from the host activity supplies app config, account
 * state and navigation.
 */
package com.ralvevex.app3677.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.util.extension.android.castActivity
import com.ralvevex.app3677.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    companion object {
        /**
         * Mode values stored in the arguments; on completion, any value outside these four is
         * handled like login.
         */
        const val SHOW_LOGIN = 0
        const val SHOW_SIGN_IN = 1
        const val SHOW_EDIT_PROFILE = 2
        const val SHOW_MY_SETTINGS = 3

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        val TAG: String = MyAccountFragment::class.java.simpleName

        fun newLoginInstance() = newInstance(SHOW_LOGIN)

        fun newSignInInstance() = newInstance(SHOW_SIGN_IN)

        fun newEditProfileInstance() = newInstance(SHOW_EDIT_PROFILE)

        fun newMySettingsInstance() = newInstance(SHOW_MY_SETTINGS)

        private fun newInstance(screenToShow: Int): MyAccountFragment {
            val fragment = MyAccountFragment()
            val args = Bundle()
            args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            fragment.arguments = args
            return fragment
        }
    }

    private var mActivity: AppCompatActivity? = null
    private var mRoot: View? = null

    private var mMenuController: MenuController? = null

    private var mIsAbleToPopFragment = false
    private var mScreenToShow = 0

    /**
     * True only for a private app in login or sign-in mode; it needs mMenuController, so it can be
     * read only while attached.
     */
    private val isPrivateAppAndLoginScreen: Boolean
        get() {
            val privateApp = mMenuController!!.appConfigStorage.isPrivateApp
            return privateApp && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        mActivity = activity as AppCompatActivity?
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)
        // Hidden until onStart has placed the child login screen, so an empty container is not
        // shown first.
        manageRootVisibility(false)
        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        mRoot?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")

        // Read on every start, falling back to SHOW_MY_SETTINGS when absent; the arguments
        // themselves must exist, which the factory methods ensure.
        mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)

        // Replaces any previous child on each start, so the login screen is rebuilt with the
        // current mode.
        showUserLogin()
        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        // Set before the check below so that popFragment is able to act.
        mIsAbleToPopFragment = true

        val isUserLogin = mMenuController!!.accountManager.isAccountExist
        // If an account already exists, or this is a private app's login screen, the fragment pops
        // itself as soon as it resumes.
        if (isUserLogin || isPrivateAppAndLoginScreen) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Popping the back stack after state is saved throws in the fragment manager, so pops stay
        // blocked until the next resume.
        mIsAbleToPopFragment = false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")
        popFragment()
        mMenuController!!.navigationController.goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")
        popFragment()
        mMenuController!!.navigationController.goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")
        val loginFragment = UserLoginFragment.newInstance(mScreenToShow, this)
        // This commit runs the replace immediately and does not throw if state has already been
        // saved.
        childFragmentManager.beginTransaction()
                .replace(R.id.account_fragment_container, loginFragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
    }

    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")
        // For example, SHOW_EDIT_PROFILE (2) pops this fragment and opens edit profile, while
        // login and sign-in only pop.
        when(mScreenToShow) {
            SHOW_LOGIN, SHOW_SIGN_IN -> {
                popFragment()
            }
            SHOW_EDIT_PROFILE -> {
                showEditProfile()
            }
            SHOW_MY_SETTINGS -> {
                showMySettings()
            }
            else -> {
                popFragment()
            }
        }
        // Runs after every completion, whatever the mode.
        mMenuController!!.onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")
        // Does nothing when pops are blocked or no activity is attached, so the screen stays in
        // place in those cases.
        if (mIsAbleToPopFragment && mActivity != null) {
            val fm = mActivity!!.supportFragmentManager
            // Removes the back-stack entry named TAG and everything above it; if no entry has that
            // name, nothing is popped.
            fm.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * A private app's login or sign-in screen returns false without navigating; every other case
     * goes to the home page when the controller and its navigation controller exist, and returns
     * true.
     */
    override fun onBackPressed(): Boolean {
        if (isPrivateAppAndLoginScreen) {
            return false
        } else {
            mMenuController?.let {
                it.navigationController?.let { nav ->
                    nav.goHomePage()
                }
            }
            return true
        }
    }

    /**
     * Reports the drawer as disabled in every mode.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
