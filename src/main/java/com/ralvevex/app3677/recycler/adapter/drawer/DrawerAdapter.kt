/*
 * Shows a fixed list of drawer items, and the menu template of the menu controller builds every
 * row holder. The list itself is never replaced. updateItemCounter changes one item's counter in
 * place and redraws only that row.
 */
package com.ralvevex.app3677.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.DrawerItem
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(private val drawerItems: List<DrawerItem>, private val menuController: MenuController)
    : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder {
        return menuController.menuTemplate.drawerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) = holder.bind(drawerItems[position])

    override fun getItemCount(): Int = drawerItems.size

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        // first throws NoSuchElementException when no item has this type; if several share it,
        // only the first is updated.
        drawerItems.first { it.type == itemType }.let {
            val index = drawerItems.indexOf(it)
            it.counter = counter
            notifyItemChanged(index)
        }
    }
}
