/*
 * Cart row for a product with a picked dimension: a delete button opens a popup menu whose delete
 * item removes the product from the cart, and a nested list shows the dimension's options with
 * text or color layouts.
 */
package com.ralvevex.app3677.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.extension.android.view

class SubstanceCartViewHolder(root: View, menuController: MenuController,
                              onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn: ImageView by view(R.id.delete_option_iv)
    private val optionsRv: RecyclerView by view(R.id.options_recycler_view)
    private val divider: View by view(R.id.divider)

    /**
     * Built once per holder and anchored to the delete button, so the menu appears next to it.
     */
    private val popupMenu: PopupMenu = PopupMenu(root.context, deleteOptionBtn)
    /**
     * One adapter per holder, given the text-option and color-option layouts; bind fills it again
     * instead of replacing it.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_substance,
            R.layout.item_color_option_substance)

    /**
     * Returns true for every item, marking the click handled; only the delete item does anything.
     */
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener {
        if (it.itemId == R.id.delete_product_item)
            onRemoveFromCartClicked()
        true
    }

    init {
        popupMenu.menuInflater.inflate(R.menu.menu_delete_product, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener)
        optionsRv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        // Set again on each bind, replacing the previous listener.
        deleteOptionBtn.setOnClickListener {
            popupMenu.show()
        }
        // A product without a picked dimension shows no options.
        recyclerAdapter.addAll(product.pickedDimension?.options ?: emptyList())
        // The divider shows only when the product has picked components, matching the visibility
        // of the components list in the base class.
        divider.setVisible(product.getPickedComponents().isNotEmpty())
    }
}
