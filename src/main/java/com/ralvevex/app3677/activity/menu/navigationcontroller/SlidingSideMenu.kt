/*
 * Adapts a SlidingRootNav to SideMenu by reading isMenuOpened and calling openMenu or closeMenu,
 * so it can stand in for DrawerSideMenu.
 */
package com.ralvevex.app3677.activity.menu.navigationcontroller

import com.yarolegovich.slidingrootnav.SlidingRootNav

class SlidingSideMenu(private val slidingRootNav: SlidingRootNav) : SideMenu {
    override fun isMenuOpen() = slidingRootNav.isMenuOpened

    override fun setMenuOpen(value: Boolean) {
        if (value) {
            slidingRootNav.openMenu()
        } else {
            slidingRootNav.closeMenu()
        }
    }
}
