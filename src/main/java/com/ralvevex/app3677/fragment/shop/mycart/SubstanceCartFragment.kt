/*
 * Cart screen variant built on the substance layout and toolbar, which takes the title and, on an
 * empty cart, hides checkout and switches the flipper to its next page.
 */
package com.ralvevex.app3677.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.extension.android.setVisible
import com.ralvevex.app3677.util.initSubstanceToolbar
import kotlinx.android.synthetic.main.fragment_cart_substance.*

class SubstanceCartFragment : BaseCartFragment() {

    override fun getLayoutId() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun showEmptyView() {
        checkout.setVisible(false)
        // showNext moves exactly one child forward, so the empty page must directly follow the
        // list page; another call would move on again.
        cartViewFlipper.showNext()
    }
}
