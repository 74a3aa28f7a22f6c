/*
 * Marks the selected delivery provider with a violet selected icon at the start of its name view,
 * and unselected providers with a violet unselected icon.
 */
package com.ralvevex.app3677.recycler.holder.shop.finalize

import android.view.View

import com.ralvevex.app3677.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        getDeliveryNameTv().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        getDeliveryNameTv().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
