/*
 * Purchase product row that adds nothing to the base: only the image, title, price, quantity and
 * ingredients.
 */
package com.ralvevex.app3677.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app3677.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController)
