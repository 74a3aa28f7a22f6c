/*
 * Purchase row holder that reads four separate status colors from color resources when the holder
 * is created. It adds labelled id and price text on top of the base binding.
 */
package com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor: Int
    private val statusInProgressColor: Int
    private val statusDeliveredColor: Int
    private val statusReturnedColor: Int

    /**
     * Colors are resolved once per holder rather than on every bind, and holders are reused across
     * many rows.
     */
    init {
        val context: Context = root.context
        statusNewColor = ContextCompat.getColor(context, R.color.purchase_status_new)
        statusInProgressColor = ContextCompat.getColor(context, R.color.purchase_status_in_progress)
        statusDeliveredColor = ContextCompat.getColor(context, R.color.purchase_status_delivered)
        statusReturnedColor = ContextCompat.getColor(context, R.color.purchase_status_returned)
    }

    override fun getStatusNewColor() = statusNewColor

    override fun getStatusInProgressColor() = statusInProgressColor

    override fun getStatusDeliveredColor() = statusDeliveredColor

    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // The id is turned into a string and passed as the format argument of the ID resource. The
        // price is formatted from currency and amount first, then wrapped in the Blueberry
        // total-price string.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text =
                priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, formatPrice(model.currency, model.price))
    }
}
