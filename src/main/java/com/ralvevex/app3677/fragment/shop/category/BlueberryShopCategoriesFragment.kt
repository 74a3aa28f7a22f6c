/*
 * The blueberry variant of the category list. It supplies the layout and cart menu ids and styles
 * the toolbar and status bar from that layout. newInstance stores the parent category with the
 * base's getArgumentsBundle so that the base onCreate can read it back.
 */
package com.ralvevex.app3677.fragment.shop.category

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.util.extension.android.view
import com.ralvevex.app3677.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // super runs first, so the base has built the list and presenter before the toolbar is
        // styled.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the fragment returns from the back
        // stack.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId(): Int = R.layout.fragment_shop_categories_blueberry

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment =
                BlueberryShopCategoriesFragment().apply {
                    arguments = getArgumentsBundle(parentCategory)
                }
    }
}
