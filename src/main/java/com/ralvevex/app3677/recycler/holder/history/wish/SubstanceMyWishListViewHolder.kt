/*
 * Wish row holder whose three-dots button opens a popup menu built from one menu resource.
 * Choosing the delete item posts a WishDeleteEvent for the bound wish to the default EventBus.
 */
package com.ralvevex.app3677.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app3677.model.history.WishModel
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.showPopup
import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root,
    menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener {
            showPopup(R.menu.menu_item_my_wish_substance, it, PopupMenu.OnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_item_delete -> EventBus.getDefault().post(WishDeleteEvent(wishModel))
                }
                // Returning false tells PopupMenu the click was not consumed. The event has
                // already been posted by then.
                false
            }, menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // The button is made visible again on every bind.
        threeDotsMenuView.setVisible(true)
    }

    /**
     * Passed to showPopup with one entry: the delete item id, true and null.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, Nothing?>> {
        return listOf(Triple(R.id.menu_item_delete, true, null))
    }
}
