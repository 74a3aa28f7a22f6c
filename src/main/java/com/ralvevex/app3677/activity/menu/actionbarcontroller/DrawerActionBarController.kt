/*
 * Connects a navigation drawer to the toolbar through a drawer toggle built in init, which hides
 * the keyboard and posts a DrawerOpenedEvent when the drawer opens and calls the menu-closed
 * listener when it closes. turnOn and turnOff switch between two modes. In one, the drawer is
 * unlocked and has no custom navigation handler. In the other, the drawer is locked and the
 * toolbar's navigation button is routed to onClick, which pops the fragment back stack.
 */
package com.ralvevex.app3677.activity.menu.actionbarcontroller

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3677.util.extension.android.hideKeyboard
import com.ralvevex.app3677.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app3677.view.navigationdrawer.AnimationSpeedDrawerLayout

import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(
    activity: AppCompatActivity,
    private val mDrawer: AnimationSpeedDrawerLayout,
    toolbar: Toolbar,
    template: AbstractMenuTemplate,
    onMenuClosedListener: OnMenuClosedListener
) : BaseActionBarController(activity, toolbar, template), View.OnClickListener {

    init {
        // The toggle is assigned to the inherited field first, because the listener registration
        // and syncState below both read it.
        mDrawerToggle = object : ActionBarDrawerToggle(
            activity,
            mDrawer,
            toolbar,
            R.string.OPEN_NAVIGATION_DRAWER,
            R.string.CLOSE_NAVIGATION_DRAWER
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }
        // Registering the toggle as a drawer listener is what lets the open and close callbacks
        // above run.
        mDrawer.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()
    }

    override fun turnOn() {
        super.turnOn()
        // Null removes this controller as the navigation click handler, so the back-stack pop in
        // onClick only applies while turned off.
        mDrawerToggle.toolbarNavigationClickListener = null
        // unlocked
        mDrawer.setDrawerLockMode(0)
    }

    override fun turnOff() {
        super.turnOff()
        // While turned off, taps on the toolbar navigation button reach onClick below instead of
        // the drawer.
        mDrawerToggle.toolbarNavigationClickListener = this
        // locked closed
        mDrawer.setDrawerLockMode(1)
    }

    /**
     * Pops the top fragment transaction; with an empty back stack this does nothing.
     */
    override fun onClick(v: View) {
        mActivity.supportFragmentManager.popBackStack()
    }

}
