/*
 * Essential-style product list that only adds its own layout and a factory; newInstance stores the
 * category in the arguments bundle, where the fragment reads it after recreation.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.ShopCategoryModel

import kotlin.jvm.JvmStatic

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): BlueberryProductListFragment {
            return BlueberryProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_blueberry
}
