/*
 * Blueberry-styled sign-up screen built on BaseSignUpFragment. It binds the circular progress
 * sign-up button and supplies its layout. After the base view setup, it paints the root layout
 * with the brand colour and works out underline paint flags for the go-to-sign-in suffix.
 * newInstance attaches the login-completed listener before the fragment is returned.
 */
package com.ralvevex.app3677.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    override val signUpButton: CircularProgressButton by view(R.id.sign_up_btn)

    internal override fun layoutRes(): Int = R.layout.fragment_blueberry_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        // requireView throws if the view is not created yet, so this only works once the fragment
        // has a view.
        val goToSignInBtnSuffix: TextView = requireView().findViewById(R.id.goToSignInBtnSuffix)
        // OR keeps the view's existing flags and adds underline; the result is only stored in
        // suffixPaintFlag, not applied to the view here.
        suffixPaintFlag = goToSignInBtnSuffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            return BlueberrySignUpFragment().also { fragment -> fragment.setOnLoginCompletedListener(listener) }
        }
    }
}
