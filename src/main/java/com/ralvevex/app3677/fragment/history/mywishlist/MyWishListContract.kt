/*
 * Defines the two sides of a paged wish list screen: the presenter fetches pages and deletes
 * items, and the view receives pages, removed items and errors as string resources or messages.
 */
package com.ralvevex.app3677.fragment.history.mywishlist

import androidx.annotation.StringRes
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.history.WishModel

interface MyWishListContract {

    abstract class Presenter : BasePresenter() {
        /**
         * isPagination true asks for the page after the one already loaded; false starts again
         * from the first page.
         */
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeleteFromWishList(model: WishModel)
    }

    interface View : BasePaginationListView {

        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
        fun onProductRemovedFromWishList(model: WishModel)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }
}
