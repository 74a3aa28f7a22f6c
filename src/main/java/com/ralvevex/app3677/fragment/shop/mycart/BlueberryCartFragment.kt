/*
 * Gives the cart a Blueberry style: it supplies the layout, styles the toolbar and status bar
 * after the base setup has run, writes the title onto the toolbar, and, for an empty cart, hides
 * checkout and shows the empty container.
 */
package com.ralvevex.app3677.fragment.shop.mycart

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

class BlueberryCartFragment : BaseCartFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The base call runs first, so the base wiring is in place before the toolbar is styled.
        super.onViewCreated(root, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun getLayoutId(): Int = R.layout.fragment_cart_blueberry

    override fun showEmptyView() {
        checkout.setVisible(false)
        requireView().findViewById<ConstraintLayout>(R.id.emptyContainer).setVisible(true)
    }
}
