/*
 * Lists shop categories in the violet style. Once the view exists, the toolbar and status bar are
 * styled through the menu controller. On each resume the toolbar title is set again from
 * toolbarTitle. The factory stores an optional parent category as arguments, so calling
 * newInstance with no argument passes null to getArgumentsBundle.
 */
package com.ralvevex.app3677.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

import kotlinx.android.synthetic.main.fragment_shop_categories_violet.*

import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set on every resume rather than once, so it is reapplied whenever the user
        // returns to this screen.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_violet

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): VioletShopCategoriesFragment {
            return VioletShopCategoriesFragment().apply {
                arguments = getArgumentsBundle(parentCategory)
            }
        }

    }

}
