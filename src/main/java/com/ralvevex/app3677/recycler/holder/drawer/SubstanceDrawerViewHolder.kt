/*
 * Drawer row variant with a white badge fill, brand-coloured badge text and an icon image.
 */
package com.ralvevex.app3677.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) :
        BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView = itemView.findViewById<ImageView>(R.id.icon)

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // Items bound to this holder must carry an iconId; a null iconId throws a
        // NullPointerException here, after the base bind has already run.
        iconView.setImageResource(drawerItem.iconId!!)
    }

    override fun getBackgroundColor(): Int {
        return Color.WHITE
    }

    override fun getTextColor(): Int {
        return brandColor
    }
}
