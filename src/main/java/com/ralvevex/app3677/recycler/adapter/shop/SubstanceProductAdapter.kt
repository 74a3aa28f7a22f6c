/*
 * Shows product rows with the substance layout: the base filterable adapter supplies the item at
 * each position, and each row is a SubstanceProductViewHolder given the menu controller.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController): FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        // The item comes from the base adapter's getItem, so what a row shows follows that class's
        // current filtered list.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder =
            SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)

}
