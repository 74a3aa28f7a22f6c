/*
 * Declares storage for the menu configuration, plus lookups over its navigation items by type or
 * by id.
 */
package com.ralvevex.app3677.component

import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.model.settings.menu.MenuConfig

interface MenuConfigStorage {

    fun isValid(): Boolean
    fun store(menuConfig: MenuConfig)
    fun disposeCache()

    val menuConfig: MenuConfig
    val navigationItems: List<NavigationItem>
    fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String
    fun findNavigationItemTitleById(itemId: Int): String
    /**
     * Returns null when no item of the given type is found.
     */
    fun findNavigationItemId(type: NavigationItem.MenuType): Int? // id of item with similar type
}
