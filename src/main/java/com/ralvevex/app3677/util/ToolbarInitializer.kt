package com.ralvevex.app3677.util

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.view.substance.SubstanceToolbarLayout

/**
 * Makes the fragment's toolbar the activity's action bar and hands it to the menu, which puts the
 * drawer or back button on it.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.activity.setSupportActionBar(toolbar)
    menuController.initActionBar(toolbar)
}

/**
 * Blueberry and Violet screens: the toolbar and the status bar strip take the brand colour.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View?) {
    toolbar.setBackgroundColor(menuController.brandColor)
    statusBar?.setBackgroundColor(menuController.brandColor)
    initActionBar(menuController, toolbar)
}

/**
 * Substance screens: the collapsing toolbar takes the brand gradient and shows the screen's title, so
 * the action bar shows none of the activity's.
 */
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    substanceToolbar.setBackgroundGradient(menuController.brandGradient)
    initActionBar(menuController, toolbar)
    menuController.activity.supportActionBar?.setDisplayShowTitleEnabled(false)
}
