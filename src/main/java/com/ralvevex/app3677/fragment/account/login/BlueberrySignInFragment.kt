/*
 * Blueberry-styled sign-in screen on BaseSignInFragment. It binds loginBtn to a
 * CircularProgressButton, paints the root layout in the brand colour after the base setup, and
 * underlines the sign-up suffix.
 */
package com.ralvevex.app3677.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

    override val loginBtn by view<CircularProgressButton>(R.id.loginBtn)

    companion object {
        // The listener is set on the new instance before it is returned, so it is already in place
        // when the fragment's view is created.
        @JvmStatic fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?) = BlueberrySignInFragment().apply {
            this.onLoginCompletedListener = onLoginCompletedListener
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        rootViewLl.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        val goToSignUpBtnSuffix  = requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix)
        // OR-ing keeps the suffix's existing paint flags and adds underline.
        suffixPaintFlag = goToSignUpBtnSuffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun getLayoutRes() =
            R.layout.fragment_login_blueberry
}
