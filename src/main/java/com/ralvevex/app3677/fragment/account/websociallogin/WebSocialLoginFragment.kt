/*
 * Runs a social login and turns it into stored tokens and a logged-in account. For most providers
 * it loads the server's external-login page in a WebView and catches the redirect to a fixed host,
 * reading the access and refresh tokens from the URL fragment. For the Google provider it starts a
 * native sign-in activity through GooglePlusSignInDelegate, and the presenter exchanges the
 * returned ID token for tokens. Both paths reach onTokensReceived, which stores the tokens and
 * asks the presenter for the account; onLoginSuccess then logs the user in and notifies the
 * listener.
 */
package com.ralvevex.app3677.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3677.base.fragment.BaseFragment
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.util.findParameterByKey
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.inflate
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

import timber.log.Timber

class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    /**
     * Assigned only in newInstance and read in onLoginSuccess, so the fragment has to be created
     * through newInstance.
     */
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener

    private lateinit var presenter: WebSocialLoginPresenter
    private lateinit var baseContract: BaseContract
    /**
     * Created only on the Google path; onActivityResult checks isInitialized because reading an
     * unset lateinit throws.
     */
    private lateinit var googlePlusSignInDelegate: GooglePlusSignInDelegate

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host activity must implement BaseContract, otherwise this cast throws
        // ClassCastException.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.fragment_web_social_login)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter exists only from here on, so getPresenter and the token and account
        // callbacks work only after the view is created.
        presenter = WebSocialLoginPresenter(this, baseContract)

        requireView().findViewById<CircularProgressView>(R.id.progressBar).setColor(baseContract.brandColor)
        requireView().findViewById<WebView>(R.id.webView).apply {
            webViewClient = object: WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Only the part before '#' is logged, so the tokens carried in the fragment
                    // stay out of the log.
                    Timber.d("shouldOverrideUrlLoading, url <${url.substringBefore('#')}>")
                    val uri = Uri.parse(url)
                    val host = uri.host
                    // The login backend redirects here with the tokens in the URL fragment
                    if (!host.isNullOrEmpty() && host == REDIRECTED_HOST) {
                        Timber.d("shouldOverrideUrlLoading, on login completed")
                        val token = uri.fragment.findParameterByKey("access_token")
                        val refreshToken = uri.fragment.findParameterByKey("refresh_token")
                        // If either token is missing or empty, the redirect is still consumed
                        // below and the login simply stops there.
                        if (!token.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                            onTokensReceived(token, refreshToken)
                        }
                        // The redirect target is not loaded, so the URL fragment stays in the app
                        return true
                    }
                    // Any other URL gets default handling, so the provider's own pages keep
                    // loading inside the WebView.
                    return super.shouldOverrideUrlLoading(view, url)
                }
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Timber.d("onPageFinished")
                    // Uses the fragment's view with null-safe calls because a page can finish
                    // loading after the view has been destroyed.
                    this@WebSocialLoginFragment.view?.findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
                }
            }
            settings.javaScriptEnabled = true
        }
    }

    fun loadSocialLogin(loginProvider: String) {
        Timber.v("LoginProvider $loginProvider")
        // Posting to the main looper puts the WebView load and the activity launch on the UI
        // thread whichever thread the caller is on; requireView still needs the view to exist when
        // the block runs.
        UI_HANDLER.post {
            // The comparison is exact and case-sensitive, so only "Google" takes the native
            // sign-in path.
            if (loginProvider != GOOGLE_PROVIDER) {
                requireView().findViewById<WebView>(R.id.webView).loadUrl(socialLoginUrl(loginProvider))
            }
            else {
                googlePlusSignInDelegate = GooglePlusSignInDelegate()
                googlePlusSignInDelegate.startSignInActivityForResult(this,
                        { onGooglePlusSignInSuccess(it) }, { onGooglePlusSignInFailed(it) })
                // No page loads on this path, so onPageFinished never fires and the spinner is
                // hidden here.
                requireView().findViewById<CircularProgressView>(R.id.progressBar).setVisible(false)
            }
        }
    }

    private fun onGooglePlusSignInSuccess(account: GoogleSignInAccount) {
        Timber.v("onGooglePlusSignInSuccess")
        // With a null ID token nothing is sent and no error is shown.
        account.idToken?.let { token -> presenter.externalLogin(token, GOOGLE_PROVIDER) }
    }

    private fun onGooglePlusSignInFailed(exception: ApiException) {
        Timber.v("onGooglePlusSignInFailed $exception")
        // context!! throws if the fragment is detached when the failure arrives.
        showToast(context!!, "Error: $exception", ToastType.ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::googlePlusSignInDelegate.isInitialized) {
            googlePlusSignInDelegate.onActivityResult(requestCode, data)
        }
    }

    /**
     * The redirectUrl points at REDIRECTED_HOST, which is the host shouldOverrideUrlLoading
     * intercepts, so the server's final redirect comes back into this fragment.
     */
    private fun socialLoginUrl(provider: String) = "${Configuration.SERVER_API_URL}account/externalLogin?" + "provider=$provider" +
            "&redirectUrl=$REDIRECTED_URL" +
            "&appId=${baseContract.appId}"

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }


    /**
     * The tokens are stored first and the account is fetched after; the presenter answers with
     * onLoginSuccess or onLoginError.
     */
    override fun onTokensReceived(accessToken: String, refreshToken: String) {
        baseContract.accountManager.storeToken(accessToken, refreshToken)
        presenter.getAccount()
    }

    override fun onLoginSuccess(account: Account) {
        Timber.d("createGetAccountSubscriber, onSuccess")
        LoggedUserSessionHelper.logInUser(baseContract.accountManager, account)
        onLoginCompletedListener.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        // context!! throws if the fragment is no longer attached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        val TAG: String = WebSocialLoginFragment::class.java.simpleName

        private const val REDIRECTED_HOST = "redirect.example"
        private const val REDIRECTED_URL = "http://$REDIRECTED_HOST/"
        private const val GOOGLE_PROVIDER = "Google"

        /**
         * A single main-thread handler is shared by every instance of the fragment.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        /**
         * This is the only place the completion listener is set.
         */
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
            val webSocialLoginFragment = WebSocialLoginFragment()
            webSocialLoginFragment.onLoginCompletedListener = onLoginCompletedListener
            return webSocialLoginFragment
        }
    }
}
