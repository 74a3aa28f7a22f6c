/*
 * A shopping dialog that uses its own layout and tints both buttons with the host's brandColor.
 */
package com.ralvevex.app3677.fragment.shop.shoppingdialog

import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.colorizeButtons

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.content_blueberry_shopping_dialog_fragment
    }

    override fun initButton() {
        // One call styles both buttons with the same color.
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryShoppingDialogFragment {
            return BlueberryShoppingDialogFragment()
        }
    }
}
