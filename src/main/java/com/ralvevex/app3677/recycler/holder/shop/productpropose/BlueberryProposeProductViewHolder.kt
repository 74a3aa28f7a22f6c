/*
 * Uses the base proposed-product row unchanged, adding no views or behaviour, only a separate type
 * to construct.
 */
package com.ralvevex.app3677.recycler.holder.shop.productpropose

import android.view.View
import com.ralvevex.app3677.activity.menu.MenuController

class BlueberryProposeProductViewHolder(
        itemView: View,
        menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController)
