package com.ralvevex.app3677.fragment.shop.subproduct

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app3677.util.colorizeButtons
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3677.util.extension.android.view

/**
 * Ingredients list using the violet layout, the cart menu the violet shop screens share and a plain
 * Toolbar.
 */
class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    companion object {
        val TAG: String = VioletIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment {
            return VioletIngredientsListFragment().apply {
                arguments = getArgumentsBundle(product)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_ingredients_list_fragment_violet

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

    /**
     * Violet rows are spaced like the violet cart's.
     */
    override fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        val bottomSpace = resources.getDimension(R.dimen.cart_recycler_item_bottom_space_violet).toInt()
        return SpaceAfterItemsDecoration(bottomSpace)
    }
}
