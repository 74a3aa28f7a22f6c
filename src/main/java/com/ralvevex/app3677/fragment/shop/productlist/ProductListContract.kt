/*
 * Defines both sides of the product list screen. The view takes first pages, further pages,
 * wishlist button rollbacks and errors, and also handles drawer options and swipe-to-refresh; the
 * presenter takes category page requests and wishlist changes.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

interface ProductListContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onProductsReceived(products: PaginationResponse<out ProductModel>)
        fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>)
        fun toggleWishListButton(product: ProductModel)
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * lastItemId marks where the next page starts, and isPagination decides which view
         * callback receives the result.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)
        internal abstract fun requestAddToWishList(product: ProductModel)
        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
