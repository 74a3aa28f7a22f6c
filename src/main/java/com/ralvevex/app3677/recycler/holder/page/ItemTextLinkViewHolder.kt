/*
 * Binds one ButtonsItem into a row with a single TextView: the text and its start drawable are
 * tinted with the menu config's parsed color, the item's name is shown, and a click opens the
 * item's url from the view's context.
 */
package com.ralvevex.app3677.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.addon.ButtonsItem
import com.ralvevex.app3677.util.extension.android.colorizeDrawable
import com.ralvevex.app3677.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val textLink: TextView = itemView.findViewById(R.id.section_link_tv)

    /**
     * Returns the same bound TextView so the caller can place or adjust it after binding.
     */
    fun bind(buttonsItem: ButtonsItem): TextView {
        val tintColor = menuController.menuConfigStorage.menuConfig.parsedColor()
        colorizeDrawable(textLink.compoundDrawablesRelative[0], tintColor)
        textLink.setTextColor(tintColor)
        with(buttonsItem) {
            textLink.text = name
            textLink.setOnClickListener { textLink.context.openUrl(url) }
        }
        return textLink
    }
}
