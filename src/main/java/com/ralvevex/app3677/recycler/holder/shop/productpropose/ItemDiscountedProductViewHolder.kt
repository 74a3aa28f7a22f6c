/*
 * Shows one discounted product in a list row as its name and the amount saved, formatted for the
 * given currency.
 */
package com.ralvevex.app3677.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3677.util.formatDiscountedPrice
import com.ralvevex.app3677.util.extension.android.view

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The amount shown is oldPrice minus newPrice; for example, an old price of 20 and a new
        // price of 15 show 5.
        discountedValueTv.text = formatDiscountedPrice(currency, productModel.oldPrice - productModel.newPrice)
    }
}
