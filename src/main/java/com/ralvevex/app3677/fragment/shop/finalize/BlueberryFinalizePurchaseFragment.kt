/*
 * Blueberry-styled version of the finalize-purchase screen, built on BaseFinalizePurchaseFragment,
 * which it supplies with a layout, colors and button styles. Selected and unselected option
 * buttons both take the brand color, as a fill or as a border. The confirm button is a
 * CircularProgressButton whose start, error and success states are set through the progress
 * overrides. onViewCreated lets the base class set up the view first and then styles the toolbar
 * and status bar.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.showTextViewsAsMandatoryRed
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app3677.util.stylefactory.roundCheckbox
import com.ralvevex.app3677.view.coupon.BlueberryCouponView
import com.ralvevex.app3677.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Resolved on first use, so the fragment must be attached by then; context!! throws otherwise.
     */
    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.blueberry_black)
    }

    /**
     * Lazy like unselectedColor, with the same attachment requirement.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * A selected button gets a brand-color fill with white text.
     */
    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    /**
     * An unselected button gets a brand-color border and black text, so it stays recognizable next
     * to the filled selected one.
     */
    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)

        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        createAccountCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        // Indeterminate mode gives the button a spinner with no percentage, so setProgressStart
        // only needs to start it, not feed it values.
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }
    }

    /**
     * Each progress method looks the button up by id again and needs view to be non-null, which
     * holds only while the fragment's view exists.
     */
    override fun setProgressStart() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()
    }

    override fun setProgressError() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Read after super.onViewCreated, so the view is already built and attached to the
        // fragment.
        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId(): Int = R.layout.fragment_finalize_purchase_blueberry

    companion object {

        /**
         * Hands the cart to the fragment through its arguments bundle, built by
         * getArgumentsBundle.
         */
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment =
                BlueberryFinalizePurchaseFragment().apply {
                    arguments = getArgumentsBundle(cart)
                }

    }

}
