/*
 * Builds the substance-styled sign-in screen on top of BaseSignInFragment. After the base view
 * setup, it paints the brand gradient on the root frame and on the login button. It also sends the
 * back arrow to the sign-in navigation and the login button to the shared main-button handler.
 */
package com.ralvevex.app3677.fragment.account.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import com.ralvevex.app3677.view.substance.SubstanceGradientFrame

class SubstanceSignInFragment : BaseSignInFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // The gradient frame and the back arrow are looked up without a null check, so this layout
        // must contain both. login_btn is optional.
        view!!.findViewById<SubstanceGradientFrame>(
                R.id.gradientRootView).setGradient(menuController.brandGradient)
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener(
                { loginNavigationController.goSignIn() })
        view!!.findViewById<Button>(R.id.login_btn)?.let {
            it.background = substanceButtonBg(
                    resources, menuController.brandGradient,
                            GradientDrawable.Orientation.TL_BR)
        }
        view!!.findViewById<Button>(R.id.login_btn)?.let { it.setOnClickListener({onMainButtonClicked()}) }
    }

    override fun getLayoutRes() = R.layout.fragment_login_substance

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    /**
     * This layout has no circular progress button, so loginBtn stays null.
     */
    override val loginBtn: CircularProgressButton? = null

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?) =
            SubstanceSignInFragment().apply {
                // The listener is set before the instance is returned, so it is in place before
                // any lifecycle callback runs.
                this.onLoginCompletedListener = onLoginCompletedListener
            }
    }
}
