/*
 * Binds one cart entry in the violet style, showing a delete icon, a nested list of the picked
 * dimension's options and a count of picked components. The nested list gets its own
 * CartOptionRecyclerAdapter, built with the violet text and color option layouts and attached once
 * in init. Each onViewBind then reads the product held by BaseCartViewHolder to fill that list and
 * to show or hide the views.
 */
package com.ralvevex.app3677.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app3677.util.extension.android.setVisible

class VioletCartViewHolder(root: View,
                            menuController: MenuController,
                            onUpdateListener: () -> Unit)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv = root.findViewById<TextView>(R.id.ingredients_count)

    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_violet,
                                                            R.layout.item_color_option_violet)

    init {
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        // The listener is set again on every bind, so a tap always removes the product this holder
        // currently shows.
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }

        val pickedDimension = product.pickedDimension
        // The options list is hidden when no dimension was picked, and options are added only when
        // one is present.
        optionsRv.setVisible(pickedDimension != null)
        if (pickedDimension != null) {
            recyclerAdapter.addAll(pickedDimension.options)
        }

        val hasComponents = product.pickedComponents.isNotEmpty()
        itemsCountTv.setVisible(hasComponents)
        if (hasComponents) {
            val size = product.pickedComponents.size
            // The size is passed twice, once to pick the plural form and once as the format
            // argument. So 3 components selects the form for 3 and prints 3.
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM, size, size)
        }
    }
}
