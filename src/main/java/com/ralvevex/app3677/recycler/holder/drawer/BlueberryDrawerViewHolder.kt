/*
 * Drawer row variant whose badge is filled with the brand colour and whose badge text is white.
 */
package com.ralvevex.app3677.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) :
        BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor(): Int {
        return brandColor
    }

    override fun getTextColor(): Int {
        return Color.WHITE
    }
}
