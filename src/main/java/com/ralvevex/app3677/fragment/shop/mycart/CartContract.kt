/*
 * Defines the cart contract: the view shows errors and toggles wish state by product id, and the
 * presenter issues add-to and remove-from wish-list requests.
 */
package com.ralvevex.app3677.fragment.shop.mycart

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {
    interface View : OnDrawerOptionEnabled {
        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun toggleWishListButton(productId: Int)
    }

    abstract class Presenter : BasePresenter() {
        abstract internal fun requestAddToWishList(productId: Int)

        abstract internal fun requestRemoveFromWishList(productId: Int)
    }
}
