/*
 * Substance variant of the purchase detail screen: it overrides the base fragment's hooks with its
 * own layout, toolbar, string resources and divider drawable. After the base fills the common
 * fields, initContent puts the item count and the total price into two separate text views.
 * Shipping and discount are returned as bare formatted prices with no label text. Build it through
 * newInstance so the purchase id is in the arguments bundle.
 */
package com.ralvevex.app3677.fragment.history.mypurchaseinfo

import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.util.formatPrice
import com.ralvevex.app3677.util.initSubstanceToolbar
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val productsCount by view<TextView>(R.id.products_count)
    private val purchasePrice by view<TextView>(R.id.purchase_price)

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance

    override fun initToolbar() {
        // The menu controller, the substance toolbar layout and the base toolbar are passed
        // together to the shared setup helper.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is skipped, so the toolbar keeps whatever title it already shows.
        title?.let {
            substanceToolbar.setTitle(it)
        }
    }

    override fun getOrderDateStringRes() = R.string.DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ID_WITH_NUMBER

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        // The local count shadows the productsCount view field, so the view is reached through
        // this.
        val productsCount = model.products.size
        // Example: 1 product selects the singular plural form of QUANTITY_ITEM, with 1
        // substituted.
        this.productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, productsCount, productsCount)
        this.purchasePrice.text = formatPrice(model.currency, model.price)
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String {
        // Only the price is returned; the layout must supply any shipping label.
        return formatPrice(currency, model.shipmentPrice)
    }

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String {
        return formatPrice(currency, model.discount)
    }

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    companion object {

        /**
         * Uses the same shared bundle builder as the blueberry variant, so both read the purchase
         * id identically.
         */
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            return SubstanceMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }

    }

}
