/*
 * A shopping dialog with its own layout that styles its buttons from the host's brandGradient. The
 * continue button gets a filled background, while the cart button gets a stroked one with primary
 * text color.
 */
package com.ralvevex.app3677.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.content_substance_shopping_dialog_fragment
    }

    override fun initButton() {
        // Each background is built from the button's own resources and shares one gradient.
        continueShoppingBtn.background = substanceButtonBg(continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background = substanceButtonStrokeBg(goToCartBtn.resources, menuController.brandGradient)
        // The stroked button needs an explicit text color, because its background is not filled.
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }

    companion object {
        @JvmStatic
        fun newInstance(): SubstanceShoppingDialogFragment {
            return SubstanceShoppingDialogFragment()
        }
    }
}
