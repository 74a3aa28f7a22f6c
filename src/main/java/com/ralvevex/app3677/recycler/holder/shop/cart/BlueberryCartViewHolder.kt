/*
 * Cart row with a swipe layout and a remove button; the button is wired once in init, and every
 * bind resets the swipe layout because the same holder is reused for other products.
 */
package com.ralvevex.app3677.recycler.holder.shop.cart

import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View, menuController: MenuController,
                              onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener {
            onRemoveFromCartClicked()
        }
    }

    override fun onViewBind() {
        // Looked up on each bind rather than stored in a field.
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }
}
