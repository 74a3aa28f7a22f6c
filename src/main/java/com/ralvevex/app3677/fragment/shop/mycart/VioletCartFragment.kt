/*
 * Cart screen variant on the violet layout that sets up the toolbar and status bar, supplies its
 * own item spacing, and handles an empty cart by toggling visibility instead of flipping views.
 */
package com.ralvevex.app3677.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import kotlinx.android.synthetic.main.fragment_cart_violet.*

class VioletCartFragment : BaseCartFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    // Hides the checkout and total-price controls and reveals the empty container.
    override fun showEmptyView() {
        checkout.setVisible(false)
        emptyContainer.setVisible(true)
        btnTotalPrice.setVisible(false)
    }

    // Returns a dimension resource id, not a pixel size.
    override fun getBottomPaddingRes(): Int = R.dimen.cart_recycler_item_bottom_space_violet

    override fun getLayoutId(): Int = R.layout.fragment_cart_violet
}
