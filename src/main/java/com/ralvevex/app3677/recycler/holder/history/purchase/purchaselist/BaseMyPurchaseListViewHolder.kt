/*
 * Abstract RecyclerView holder for one purchase row: it fills the order date and a status label,
 * and leaves the id and price views to subclasses through protected fields. Subclasses supply the
 * four status colors and override bind, calling super first so the shared date and status are set
 * before they write their own fields.
 */
package com.ralvevex.app3677.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app3677.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private var purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private var statusView: TextView = root.findViewById(R.id.purchase_status)

    @CallSuper
    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = getDotDate(model.orderedDate)

        when (model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }

    protected abstract fun getStatusNewColor(): Int

    protected abstract fun getStatusInProgressColor(): Int

    protected abstract fun getStatusDeliveredColor(): Int

    protected abstract fun getStatusReturnedColor(): Int
}
