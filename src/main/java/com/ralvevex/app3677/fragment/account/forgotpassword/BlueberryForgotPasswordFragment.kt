/*
 * Styles and wires the forgot-password screen on top of BaseForgotPasswordFragment, with a
 * brand-coloured background and a circular progress button. Clicking the button validates the
 * input, starts the button's indeterminate progress and calls makeRequest. The success and error
 * callbacks then switch the button to its success or error state before handing on to the base
 * handlers. The Back key leads to the login screen, while the back image leads to sign-in.
 */
package com.ralvevex.app3677.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance() = BlueberryForgotPasswordFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView.setBackgroundColor(menuController.brandColor)

        // The root must be focusable and focused so that its key listener receives the Back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back is consumed on both key down and key up so nothing else handles it, but navigation
        // fires only on ACTION_UP, so one press navigates once.
        view.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    loginNavigationController.goLogin()
                }
                return@OnKeyListener true
            }
            false
        })

        requireView().findViewById<ImageView>(R.id.backBtn).setOnClickListener({
            loginNavigationController.goSignIn()
        })

        val button = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        button.setIndeterminateProgressMode(true)
        button.setFilledStyle(Color.WHITE)
        button.setTextColor(brandColor)
        button.setOnClickListener({ onForgotPasswordClicked() })
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // Invalid input stops here, which leaves the button idle and sends no request.
        if (!validationHelper.isValid()) {
            return
        }
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressStart()
        makeRequest()
    }

    override fun onForgotRequestSuccess() {
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }

    override fun initBackToSignInSuffix() {
        val goToSignInBtnSuffix = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix)
        suffixPaintFlag = goToSignInBtnSuffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password
}
