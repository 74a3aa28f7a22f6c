/*
 * Builds the Substance-styled finalize-purchase screen by overriding the styling and progress
 * hooks of BaseFinalizePurchaseFragment. Buttons and checkboxes are drawn from the menu
 * controller's brand gradient and the brand color. Purchase progress is shown by flipping a
 * ViewFlipper. The Substance toolbar is set up only after the base view setup has run.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app3677.util.stylefactory.rectangleCheckbox
import com.ralvevex.app3677.util.stylefactory.substanceButtonBg
import com.ralvevex.app3677.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app3677.view.coupon.SubstanceCouponView
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

import kotlin.jvm.JvmStatic

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Read from menuController once on first use and then cached, so later gradient changes are
     * not picked up by this fragment.
     */
    private val brandGradientColor: BrandGradient by lazy {
        menuController.brandGradient
    }
    override val termsAndPrivacyTextColor: Int by lazy {
        brandColor
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // The selected state fills the button with the gradient and uses white text, while
        // unSelectButton pairs a gradient stroke with black text.
        button.background = button.resources.substanceButtonBg(brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = button.resources.substanceButtonStrokeBg(brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        logInBtn.background = resources.substanceButtonStrokeBg(brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if this runs while the fragment is not attached.
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        confirmPurchaseBtn.background = resources.substanceButtonBg(brandGradientColor)
    }

    override fun setProgressStart() {
        // Start moves the flipper forward one child, and error and success both step back one. A
        // start followed by either outcome therefore returns to the child shown before the start.
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The root passed in is what view returns here, so the lookup happens after
        // super.onViewCreated has finished its setup.
        val substanceToolbarLayout = view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_substance
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            val fragment = SubstanceFinalizePurchaseFragment()
            // The cart list goes into the bundle as given, whereas the Violet variant copies it
            // into an ArrayList first.
            val args = fragment.getArgumentsBundle(cart)
            fragment.arguments = args
            return fragment
        }
    }

}
