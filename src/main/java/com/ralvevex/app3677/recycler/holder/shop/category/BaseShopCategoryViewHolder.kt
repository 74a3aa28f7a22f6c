/*
 * Base holder for a shop category row. bind stores the category and shows its name, and a tap on
 * the row root asks the menu's navigation controller to open the stored category. Subclasses
 * extend bind to add more content.
 */
package com.ralvevex.app3677.recycler.holder.shop.category

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.util.extension.android.view

open class BaseShopCategoryViewHolder(itemView: View, protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Only bind sets this, so a tap before the first bind would throw because the lateinit is
     * still unset.
     */
    private lateinit var category: ShopCategoryModel

    private val title by view<TextView>(R.id.category_title_tv)

    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        val navigationController = this.menuController.navigationController
        navigationController.goShopCategory(category)
    }
}
