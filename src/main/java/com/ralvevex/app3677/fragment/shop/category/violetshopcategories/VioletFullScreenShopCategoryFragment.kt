/*
 * Shows a single shop category full screen. In onCreate it takes menuController from the hosting
 * MenuActivity. Once the view exists, it sets up the action bar on the toolbar and then fills the
 * title text and large image from parentCategory. The toolbar's own title is blanked on each
 * resume, so only the category title view shows a name.
 */
package com.ralvevex.app3677.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View

import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.menu.MenuActivity
import com.ralvevex.app3677.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.util.initActionBar

import kotlinx.android.synthetic.main.fragment_violet_full_screen_shop_category.*

import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This casts the host activity, so the fragment must be attached to a MenuActivity or this
        // throws ClassCastException.
        menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar)
        initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // This runs after onViewCreated and again on every return to the screen, so the toolbar
        // never keeps a title.
        toolbar.title = ""
    }

    private fun initCategories() {
        // Without a parent category, the title and image stay as the layout defines them.
        parentCategory?.let { category ->
            categoryTitle.text = category.name
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName, R.drawable.ic_violet_big_placeholder, categoryImage)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_violet_full_screen_shop_category

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null): VioletFullScreenShopCategoryFragment {
            return VioletFullScreenShopCategoryFragment().apply {
                arguments = getArgumentsBundle(shopCategoryModel)
            }
        }

    }

}
