/*
 * Image category holder for the violet style, supplying the same blueberry placeholder drawable as
 * BlueberryShopImageCategoryViewHolder.
 */
package com.ralvevex.app3677.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
