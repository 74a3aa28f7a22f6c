/*
 * Drives a SlidingRootNav menu from the toolbar, while still building a drawer toggle for the
 * toolbar against the given drawer layout. A drag-state listener hides the keyboard when a drag
 * starts. When the drag ends, it posts a DrawerOpenedEvent or calls the menu-closed listener,
 * depending on the menu's final state. turnOn unlocks the menu and makes the navigation button
 * open it. turnOff locks the menu and makes the button pop the fragment back stack. Each call
 * replaces the toolbar's navigation click listener, so whichever ran last decides what a tap does.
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
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener

import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(
    activity: AppCompatActivity,
    drawer: AnimationSpeedDrawerLayout,
    private val mSlidingRoot: SlidingRootNav,
    toolbar: Toolbar,
    template: AbstractMenuTemplate,
    onMenuClosedListener: OnMenuClosedListener
) : BaseActionBarController(activity, toolbar, template) {

    init {
        // Unlike the drawer-based controller, this toggle is not added as a drawer listener, so
        // open and close are reported only through the drag listener below.
        mDrawerToggle = ActionBarDrawerToggle(
            activity,
            drawer,
            toolbar,
            R.string.OPEN_NAVIGATION_DRAWER,
            R.string.CLOSE_NAVIGATION_DRAWER
        )
        mDrawerToggle.syncState()
        mSlidingRoot.layout.addDragStateListener(object : DragStateListener{
            override fun onDragStart() {
                activity.hideKeyboard()
            }

            // The branches use the state queried from mSlidingRoot at drag end. They are two
            // separate ifs, so a state that is neither opened nor closed reports nothing.
            override fun onDragEnd(isMenuOpened: Boolean) {
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }
                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })

    }

    override fun turnOn() {
        super.turnOn()
        // This must be cleared for the menu to be dragged or opened by the user again after
        // turnOff.
        mSlidingRoot.isMenuLocked = false
        mToolbar.setNavigationOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The guard stops a tap on an already open menu from calling openMenu again.
                    if (mSlidingRoot.isMenuClosed) {
                        mSlidingRoot.openMenu()
                    }
                }
            }
        )
    }

    override fun turnOff() {
        super.turnOff()
        // Locking stops the menu from being dragged open while the navigation button pops the back
        // stack.
        mSlidingRoot.isMenuLocked = true
        mToolbar.setNavigationOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    mActivity.supportFragmentManager.popBackStack()
                }
            }
        )
    }

}
