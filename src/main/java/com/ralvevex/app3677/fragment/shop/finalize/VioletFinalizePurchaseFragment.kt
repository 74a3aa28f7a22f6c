/*
 * Builds the Violet-styled finalize-purchase screen on top of BaseFinalizePurchaseFragment. Most
 * colors come from fixed resources rather than the brand gradient. The login and confirm buttons
 * are the exception and follow brandColor. Progress is shown with a ViewFlipper, the toolbar and
 * status bar get the essential style, and payment-type rows get a violet divider.
 */
package com.ralvevex.app3677.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3677.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3677.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app3677.util.stylefactory.rectangleCheckbox

import kotlin.jvm.JvmStatic

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Both colors are resolved once on first use and need the fragment attached, since context!!
     * throws otherwise.
     */
    private val selectedColor by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }
    private val unselectedColor by lazy {
        ContextCompat.getColor(context!!, R.color.battleship_grey_text)
    }
    /**
     * Uses the same resource as selectedColor but is resolved and cached separately.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // Selected passes the green for the first two colors and white for the third. Unselected
        // passes white first and grey for the other two.
        button.colorizeButtonComponentsBg(selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.colorizeButtonComponentsBg(Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // Login and confirm follow brandColor while the checkboxes below use the fixed green, so
        // the two can differ.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
    }

    override fun setProgressStart() {
        // Error and success both step back one child, which undoes this advance.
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
        // The status bar view is looked up in this fragment's own layout once the base setup has
        // run.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view!!.findViewById<View>(R.id.statusBar))
    }

    override fun initPaymentProviderRecycler() {
        // Base setup runs first. Each call adds one more divider decoration, because RecyclerView
        // keeps every decoration added to it.
        super.initPaymentProviderRecycler()
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!,
                R.drawable.recycler_payment_methods_divider_violet)))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_finalize_purchase_violet
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            val fragment = VioletFinalizePurchaseFragment()

            // Copies the cart into a new ArrayList before building the arguments bundle.
            val args = fragment.getArgumentsBundle(ArrayList(cart))
            fragment.arguments = args

            return fragment
        }
    }

}
