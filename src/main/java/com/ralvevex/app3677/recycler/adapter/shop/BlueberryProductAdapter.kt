/*
 * Renders products from the filtered list kept by FilterableProductsListAdapter, using a fixed
 * item layout. Each EssentialProductViewHolder receives the MenuController when it is created.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            EssentialProductViewHolder(parent.inflate(R.layout.item_product_blueberry), menuController)

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem indexes the filtered list, so the position counts only the rows that are shown,
        // not the full product list.
        holder.bind(getItem(position))
    }
}
