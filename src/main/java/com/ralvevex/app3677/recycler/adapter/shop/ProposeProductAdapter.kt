/*
 * Shows proposed additional products. The MenuController's shop template builds each view holder,
 * so the template picks the holder subclass and its layout. addAll replaces the list and rebinds
 * all rows.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app3677.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products = ArrayList<AdditionalProduct>()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            menuController.shopTemplate.getProposeProductViewHolder(LayoutInflater.from(parent.context), parent, menuController)

    /**
     * Binding is left entirely to the holder; the adapter keeps no per-row state.
     */
    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) =
            holder.bind(products[position])

    override fun getItemCount() = products.size
}
