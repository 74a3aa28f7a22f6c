/*
 * Substance style of profile tab. The card background is a gradient running from top-left to
 * bottom-right, built from the brand gradient. The selected and default states toggle the card's
 * selected flag and switch the title and counter text between the substance black colour and
 * white. Icons are ignored.
 */
package com.ralvevex.app3677.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.util.extension.android.setTextColorRes
import com.ralvevex.app3677.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseProfileTabView(context, attrs, defStyle) {

    override val layoutId: Int
        get() = R.layout.profile_tab_substance

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }

    override fun setSelected() {
        initViews(true, R.color.substance_profile_black_text)
    }

    override fun setDefault() {
        initViews(false, android.R.color.white)
    }

    private fun initViews(isSelected: Boolean, textColor: Int) {
        // Only the card's selected flag changes here, and the gradient background set earlier is
        // left as it is.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setIcon(iconId: Int) {
        // DO NOTHING
    }
}
