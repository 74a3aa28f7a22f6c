/*
 * A variant of the ingredients list with its own layout and cart menu. It sets the title on a
 * plain Toolbar and, once the base setup is done, styles the toolbar, the status bar and the
 * add-to-cart button with the brand color.
 */
package com.ralvevex.app3677.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view

open class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    companion object {
        // The simple class name, usable as a fragment tag.
        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): BlueberryIngredientsListFragment {
            return BlueberryIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_ingredients_list_fragment_blueberry

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base setup, including possibly hiding the add-to-cart button, is
        // done before the styling calls use menuController.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }
}
