/*
 * Builds drawer rows for the blueberry menu by inflating the blueberry drawer item layout with the
 * given parent.
 */
package com.ralvevex.app3677.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3677.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app3677.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        // The brand colour is read from the controller each time a holder is built.
        return BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer), menuController.brandColor)
    }
}
