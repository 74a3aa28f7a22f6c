/*
 * Purchase product row with an extra price view. After the base fills the common fields, it shows
 * priceWithDiscount struck through when it differs from price, and hides the view otherwise.
 */
package com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.View
import android.widget.TextView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.PurchaseAppProduct
import com.ralvevex.app3677.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount = root.findViewById<TextView>(R.id.product_price_with_discount)

    /**
     * The expression body returns Unit, which satisfies the base's Any return type.
     */
    override fun initContent(model: PurchaseAppProduct) = initContentWithDiscount(model)

    protected fun initContentWithDiscount(model: PurchaseAppProduct) {
        super.initContent(model)
        // Example: price 10 with priceWithDiscount 8 shows the view, while equal values hide it.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.setVisible(true)
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or STRIKE_THRU_TEXT_FLAG
        } else {
            productPriceWithDiscount.setVisible(false)
        }
    }
}
