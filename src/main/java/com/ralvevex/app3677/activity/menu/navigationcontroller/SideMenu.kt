/*
 * Common open/closed contract for side menus, whatever widget backs them.
 */
package com.ralvevex.app3677.activity.menu.navigationcontroller

interface SideMenu {
    fun isMenuOpen(): Boolean
    fun setMenuOpen(value: Boolean)
}
