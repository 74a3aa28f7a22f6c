/*
 * Keeps the drawer adapter and log-out view for subclasses, which must implement
 * refreshUserProfile and can toggle log-out visibility.
 */
package com.ralvevex.app3677.activity.menu.drawerinitializer

import android.view.View

import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app3677.util.extension.android.setVisible

@Suppress("UseExpressionBody")
abstract class BaseNavigationDrawerState(private val adapter: DrawerAdapter?, private val logOutView: View) {

    abstract fun refreshUserProfile()

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        // With a null adapter, counter updates do nothing.
        adapter?.updateItemCounter(itemType, counter)
    }

    protected fun setLogOutVisibility(visible: Boolean) {
        logOutView.setVisible(visible)
    }

}
