/*
 * Shows discounted products. The row layout comes from the MenuController's shop template, and
 * prices are bound against the controller's currency. addAll replaces the content rather than
 * appending to it, then rebinds all rows.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app3677.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList = ArrayList<DiscountedProductModel>()

    fun addAll(productModels: List<DiscountedProductModel>) {
        this.productList.clear()
        this.productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemDiscountedProductViewHolder {
        val view = viewGroup.inflate(menuController.shopTemplate.discountedProductItemLayoutId)
        return ItemDiscountedProductViewHolder(view)
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, i: Int) {
        val discountedProduct = productList[i]
        // The currency is read at every bind, so rows rebound after the controller's currency
        // changes show the new one without new holders being created.
        itemDiscountedProductViewHolder.bind(discountedProduct, menuController.currency)
    }

    override fun getItemCount(): Int {
        return productList.size
    }
}
