package com.ralvevex.app3677.view.navigationdrawer

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvevex.app3677.R

/**
 * Ties the toolbar's navigation button to the drawer: with the drawer indicator on, the button
 * opens or closes the drawer; with it off, the button is a back arrow and taps go to
 * toolbarNavigationClickListener.
 */
open class ActionBarDrawerToggle(
        private val activity: Activity,
        private val drawerLayout: DrawerLayout,
        private val toolbar: Toolbar,
        @StringRes private val openDrawerContentDescRes: Int,
        @StringRes private val closeDrawerContentDescRes: Int
) : DrawerLayout.DrawerListener {

    private var drawerIndicatorEnabled = true

    var toolbarNavigationClickListener: View.OnClickListener? = null

    init {
        toolbar.setNavigationOnClickListener { view ->
            if (drawerIndicatorEnabled) {
                toggle()
            } else {
                toolbarNavigationClickListener?.onClick(view)
            }
        }
    }

    fun setDrawerIndicatorEnabled(enabled: Boolean) {
        drawerIndicatorEnabled = enabled
        syncState()
    }

    /**
     * Shows the icon and description that match the indicator and the drawer's state.
     */
    fun syncState() {
        if (drawerIndicatorEnabled) {
            toolbar.setNavigationIcon(R.drawable.ic_drawer_toggle)
            toolbar.setNavigationContentDescription(
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) closeDrawerContentDescRes else openDrawerContentDescRes)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
            toolbar.navigationContentDescription = null
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {
        syncState()
    }

    override fun onDrawerClosed(drawerView: View) {
        syncState()
    }

    override fun onDrawerStateChanged(newState: Int) {}

    private fun toggle() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }
}
