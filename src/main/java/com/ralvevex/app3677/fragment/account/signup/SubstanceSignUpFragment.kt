/*
 * Substance-styled sign-up screen on BaseSignUpFragment. It has no circular progress button, so it
 * wires its own signUpBtn with a brand-gradient background and a click that calls
 * onMainButtonClicked. The root gets the brand gradient and the back icon is hidden. The suffix is
 * coloured with the brand colour, unlike the underlined Blueberry variant.
 */
package com.ralvevex.app3677.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.view.cpb.CircularProgressButton
import kotlinx.android.synthetic.main.fragment_substance_signup.view.*

class SubstanceSignUpFragment : BaseSignUpFragment() {

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    // Always null for this variant; the layout's signUpBtn is set up separately in onViewCreated.
    override val signUpButton: CircularProgressButton?
        get() = null

    internal override fun layoutRes(): Int = R.layout.fragment_substance_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().signUpRootLayout.setGradient(menuController.brandGradient)

        // INVISIBLE, not GONE, so the icon still takes up its layout space.
        requireView().ivBack.visibility = View.INVISIBLE

        // The gradient runs from top-left to bottom-right.
        requireView().signUpBtn?.background = resources.substanceButtonBg(menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        requireView().signUpBtn.setOnClickListener { onMainButtonClicked() }
    }

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            return SubstanceSignUpFragment().also { fragment -> fragment.setOnLoginCompletedListener(listener) }
        }
    }
}
