/*
 * Blueberry variant of the purchase detail screen: it overrides the base fragment's hooks with its
 * own layout, toolbar setup, string resources and divider drawable. Its initContent lets the base
 * fill the common fields first, then writes a one-line summary of item count and total price.
 * Shipping and discount come back as labelled sentences rather than bare prices. Build it through
 * newInstance so the purchase id is in the arguments bundle.
 */
package com.ralvevex.app3677.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    /**
     * Used only by initToolbar, which styles it together with the toolbar.
     */
    private val statusBar by view<View>(R.id.status_bar)
    private val purchaseTotalInfo by view<TextView>(R.id.purchase_total_info)

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is passed straight to the toolbar.
        toolbar.setTitle(title)
    }

    override fun getOrderDateStringRes() = R.string.ORDER_DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ORDER_ID_WITH_NUMBER

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        // Example: 3 products select the plural form of QUANTITY_ITEM for 3, with 3 substituted,
        // and that text fills the first slot of TOTAL_PURCHASE_INFO; the total price, formatted in
        // the purchase's own currency, fills the second.
        val productsCount = model.products.size
        purchaseTotalInfo.setText(getString(R.string.TOTAL_PURCHASE_INFO,
                resources.getQuantityString(R.plurals.QUANTITY_ITEM, productsCount, productsCount),
                formatPrice(model.currency, model.price)))
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String {
        // Wraps the formatted shipping price in the SHIPPING_WITH_TEXT label.
        return getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))
    }

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String {
        return getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))
    }

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    companion object {

        /**
         * Arguments come from the base fragment's shared bundle builder, so the base can read the
         * id back the same way.
         */
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            return BlueberryMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }

    }

}
