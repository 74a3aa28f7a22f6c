package com.ralvevex.app3677.fragment.shop.subproduct

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.recycler.decoration.SpaceAfterItemsDecoration

/**
 * Ingredients list using the violet layout; toolbar, cart menu and button as in blueberry.
 */
class VioletIngredientsListFragment : BlueberryIngredientsListFragment() {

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

    /**
     * Violet rows are spaced like the violet cart's.
     */
    override fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        val bottomSpace = resources.getDimension(R.dimen.cart_recycler_item_bottom_space_violet).toInt()
        return SpaceAfterItemsDecoration(bottomSpace)
    }
}
