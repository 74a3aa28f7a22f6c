/*
 * Shows product rows with the violet layout, bound by EssentialProductViewHolder, with items
 * supplied by position from the base filterable adapter.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController): FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder =
            EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)

}
