/*
 * Adds the essential style on top of the base screen: after the base setup it styles the toolbar
 * and status bar together, and titles go straight onto the toolbar. getLayoutRes stays abstract,
 * and the chosen layout must contain status_bar.
 */
package com.ralvevex.app3677.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, so menuController and toolbar are already usable.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
