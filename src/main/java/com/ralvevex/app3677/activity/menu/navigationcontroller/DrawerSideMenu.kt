/*
 * Adapts an AnimationSpeedDrawerLayout to SideMenu by mapping open-state queries and open/close
 * requests onto the drawer at the START edge, which is left in left-to-right layouts.
 */
package com.ralvevex.app3677.activity.menu.navigationcontroller

import androidx.core.view.GravityCompat
import com.ralvevex.app3677.view.navigationdrawer.AnimationSpeedDrawerLayout

class DrawerSideMenu(private val drawerLayout: AnimationSpeedDrawerLayout) : SideMenu {
    override fun isMenuOpen() = drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun setMenuOpen(value: Boolean) {
        if (value) {
            drawerLayout.openDrawer(GravityCompat.START)
        } else {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }
}
