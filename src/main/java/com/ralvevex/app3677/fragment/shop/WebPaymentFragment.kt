/*
 * Hosts a payment page in a WebView with JavaScript enabled and watches each URL it navigates to
 * for success, fail or cancel markers. On success it pops the back stack and asks navigation for
 * the approved screen, passing on the fromShop flag from its arguments. A brand-colored spinner
 * shows until the first page finishes loading, and the keyboard is hidden whenever the fragment
 * pauses.
 */
package com.ralvevex.app3677.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.util.extension.android.setVisible
import com.github.rahatarmanahmed.cpv.CircularProgressView

import timber.log.Timber

class WebPaymentFragment : Fragment(), OnDrawerOptionEnabled {

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the host is not a MenuActivity, and must run before onViewCreated reads this
        // lateinit field.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.brandColor)

        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {
            // Called for each navigation the page makes; the URL is matched by substring with
            // success checked first, so a URL holding both the success and cancel markers counts
            // as success. Fail and cancel are only logged, leaving the user on the page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")

                when {
                    url.contains(SUCCESS) -> {
                        Timber.d("shouldOverrideUrlLoading, success")
                        // successful payment then go forward
                        onPaymentSuccess()
                    }
                    url.contains(FAIL) || url.contains(CANCEL) ->
                        Timber.d("shouldOverrideUrlLoading, fail or cancel")
                }

                // Returns the base result rather than true, so the WebView still loads every URL,
                // the success one included, after it has been inspected.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Reaches the fragment's view through a null check, since a page can finish after
                // the view is gone; once hidden, the spinner is not shown again for later pages.
                this@WebPaymentFragment.view?.findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
            }
        }
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.loadUrl(arguments?.getString(URL_EXTRA))
    }

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")
        // Throws if the fragment is no longer attached, and the pop is queued before the
        // navigation call is made.
        fragmentManager!!.popBackStack()
        // Passes the fromShop flag on unchanged, and a missing flag reads as false.
        menuController.navigationController.goWebPaymentApproved(
                arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // close keyboard if it's still open
        activity?.hideKeyboard()
    }

    override fun isDrawerEnabled(): Boolean = false

    companion object {
        private const val URL_EXTRA = "URL_EXTRA"
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"
        /**
         * The three markers share one prefix and differ only in the final segment that
         * shouldOverrideUrlLoading tests for.
         */
        private const val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"
        private const val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"
        private const val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"

        val TAG: String = WebPaymentFragment::class.java.simpleName

        /**
         * Both values go into the arguments bundle so they survive recreation; the url is read
         * once in onViewCreated and the flag only on success.
         */
        fun newInstance(url: String, fromShop: Boolean): WebPaymentFragment {
            val fragment = WebPaymentFragment()
            val args = Bundle()
            args.putString(URL_EXTRA, url)
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }
}
