/*
 * Declares the exchange between the shop category screen and its presenter: the presenter is asked
 * for the categories under a parent, and the view receives the list or an error.
 */
package com.ralvevex.app3677.fragment.shop.category

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    /**
     * The view is also the pull-to-refresh listener.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(categories: List<ShopCategoryModel>)
        /**
         * Either the string resource id or the message may be null.
         */
        fun onShopCategoriesRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * A null parentId asks for the root categories.
         */
        abstract fun requestShopCategories(parentId: Int?)
    }
}
