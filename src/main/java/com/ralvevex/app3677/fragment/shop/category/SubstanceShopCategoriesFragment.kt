/*
 * Shows shop categories in the substance style. The factory stores an optional parent category as
 * arguments. Once the view exists, the title from toolbarTitle is written to the substance
 * toolbar, and then that toolbar is set up with the menu controller.
 */
package com.ralvevex.app3677.fragment.shop.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.util.initSubstanceToolbar

import kotlinx.android.synthetic.main.fragment_shop_categories_substance.*

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): SubstanceShopCategoriesFragment =
                SubstanceShopCategoriesFragment().apply {
                    arguments = getArgumentsBundle(parentCategory)
                }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(toolbarTitle())
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getLayoutId() = R.layout.fragment_shop_categories_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_cart

    // This is internal, so other code in the module can change the title after the view is
    // created.
    internal fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

}
