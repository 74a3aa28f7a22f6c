/*
 * Image category holder that supplies the blueberry placeholder drawable and inherits all other
 * behaviour from BaseShopImageCategoryViewHolder.
 */
package com.ralvevex.app3677.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

class BlueberryShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
