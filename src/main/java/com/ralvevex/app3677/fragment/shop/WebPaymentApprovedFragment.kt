/*
 * Shows the screen after a web payment is approved, styling its toolbar, status bar and thanks
 * button with the host's brand color. The host activity, cast to MenuController in onCreate, is
 * used by every later step. Tapping thanks completes either a purchase or a booking, chosen by the
 * fromShop flag that newInstance stores in the arguments.
 */
package com.ralvevex.app3677.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.activity.menu.PaymentCompletionHelper
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.stylefactory.filledRoundedButtonBg

import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled {

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the host is not a MenuActivity, and must run before onViewCreated, which reads
        // this lateinit field.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_web_payment_approved, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val thanksBtn = requireView().findViewById<TextView>(R.id.thanksBtn)
        val resources = thanksBtn.resources
        thanksBtn.background = filledRoundedButtonBg(resources, menuController.brandColor)
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Runs on every resume, after onViewCreated has already styled this toolbar.
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")

        // Missing arguments or a missing key read as false, so a fragment built without
        // newInstance takes the booking path, while newInstance(true) leads to
        // onPurchaseCompleted.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false) {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

    /**
     * Always false, so this screen reports the drawer option as off.
     */
    override fun isDrawerEnabled(): Boolean = false

    companion object {
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName

        /**
         * Stores fromShop in the arguments bundle, which the framework keeps across recreation,
         * unlike a constructor parameter.
         */
        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment = WebPaymentApprovedFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }
}
