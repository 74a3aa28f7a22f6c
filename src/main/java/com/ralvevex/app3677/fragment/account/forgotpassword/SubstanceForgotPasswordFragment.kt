/*
 * Sets up the gradient-styled forgot-password screen on top of BaseForgotPasswordFragment. The
 * root frame and the button background both use the brand gradient, and the back image is hidden.
 * The button calls makeRequest directly, with no validation step or progress state, and the Back
 * key leads to the login screen.
 */
package com.ralvevex.app3677.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance() = SubstanceForgotPasswordFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus is taken so the key listener sees Back, which is consumed on both down and up but
        // navigates only on ACTION_UP.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    loginNavigationController.goLogin()
                }
                return@OnKeyListener true
            }
            false
        })

        val forgotPasswordRoot = requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot)
        forgotPasswordRoot.setGradient(menuController.brandGradient)

        val ivBack = requireView().findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE hides the image but keeps its layout space.
        ivBack.visibility = View.INVISIBLE

        val button = requireView().findViewById<Button>(R.id.forgotPasswordBtn)
        button.setBackground(substanceButtonBg(button.resources,
                menuController.brandGradient,
                GradientDrawable.Orientation.TL_BR))
        button.setOnClickListener({ makeRequest() })
    }

    override fun initBackToSignInSuffix() {
        // This style marks the sign-in suffix by brand colour alone rather than by an underline
        // flag.
        suffixColor = brandColor
    }

    override fun layoutRes() = R.layout.fragment_substance_forgot_password
}
