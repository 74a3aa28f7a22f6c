/*
 * Shows cart products in a RecyclerView. Holder creation is handed to the menu controller's shop
 * template, and the update callback is passed into every holder it creates.
 */
package com.ralvevex.app3677.recycler.adapter.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.holder.shop.cart.BaseCartViewHolder

/**
 * The list is read as given, and this adapter has no method that changes it or notifies of
 * changes.
 */
class CartProductAdapter(private val list: List<ProductModel>,
                         private val menuController: MenuController,
                         private val onUpdateListener: () -> Unit) : RecyclerView.Adapter<BaseCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The template picks the holder class and layout, so every row here shares one view type.
        return menuController.shopTemplate.createCartViewHolder(inflater, parent, menuController, onUpdateListener)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }
}
