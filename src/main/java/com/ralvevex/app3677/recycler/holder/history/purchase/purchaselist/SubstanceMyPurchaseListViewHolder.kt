/*
 * Purchase row holder that shows every status in one text color and writes the raw id and
 * formatted price without any label text.
 */
package com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor: Int
    private val statusInProgressColor: Int
    private val statusDeliveredColor: Int
    private val statusReturnedColor: Int

    init {
        // Only one color resource is read, and the other three status colors copy it, so the
        // status shows only in the label text.
        statusNewColor = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
        statusInProgressColor = statusNewColor
        statusDeliveredColor = statusNewColor
        statusReturnedColor = statusNewColor
    }

    override fun getStatusNewColor() = statusNewColor

    override fun getStatusInProgressColor() = statusInProgressColor

    override fun getStatusDeliveredColor() = statusDeliveredColor

    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // Unlike the Blueberry holder, no string resource wraps these values.
        purchaseIdTv.text = model.id.toString()
        priceView.text = formatPrice(model.currency, model.price)
    }
}
