/*
 * Shows shop categories, with holders built by the shop template. The template also receives
 * isInternalCategory when it creates a holder. addAll replaces the list rather than appending to
 * it, and rebinds all rows.
 */
package com.ralvevex.app3677.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(private val menuController: MenuController, private val isInternalCategory: Boolean)
    : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {

    private val list = ArrayList<ShopCategoryModel>()

    /**
     * True when no categories are loaded. It reflects the full list, because this adapter does no
     * filtering.
     */
    val isEmpty: Boolean
        get() = list.isEmpty()

    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            menuController.shopTemplate.getShopCategoriesViewHolder(LayoutInflater.from(parent.context),
                    parent, menuController, isInternalCategory)

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) =
            holder.bind(list[position])

    override fun getItemCount() = list.size
}
