/*
 * Binds one section button that opens its item's URL when tapped.
 */
package com.ralvevex.app3677.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.addon.ButtonsItem
import com.ralvevex.app3677.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val button = itemView.findViewById<Button>(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem): Button {
        // Inside apply on mainTemplate, initButton styles the button before the label and the
        // click listener are set. The listener is replaced on each bind, so it opens the URL of
        // the latest item.
        menuController.mainTemplate.apply {
            initButton(button, menuController)
            button.text = buttonsItem.name
            button.setOnClickListener {
                button.context.openUrl(buttonsItem.url)
            }
        }
        return button
    }
}
