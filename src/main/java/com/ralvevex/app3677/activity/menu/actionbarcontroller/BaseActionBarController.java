/*
 * Switches a toolbar between a drawer-indicator mode and an up-arrow mode by driving a drawer
 * toggle together with the activity's support action bar. turnOn and turnOff set the toggle's
 * indicator and the home-as-up flag in opposite directions, then resync the toggle so the shown
 * icon matches the new state.
 */
package com.ralvevex.app3677.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app3677.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;

    /**
     * Not assigned by the constructor, so it must be set before turnOn or turnOff, both of which
     * dereference it.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Requires the activity to already have a support action bar installed.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();

        int drawerIconId = mTemplate.drawerIconId();
        // Zero means the template supplies no custom icon, so the toggle's own icon stays.
        if (drawerIconId != 0) {
            mToolbar.setNavigationIcon(drawerIconId);
        }
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    public interface OnMenuClosedListener {
        void onMenuClosed();
    }
}
