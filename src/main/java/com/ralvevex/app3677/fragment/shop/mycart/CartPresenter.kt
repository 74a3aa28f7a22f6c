/*
 * Sends wish-list add and remove requests for a product id to the shop repository taken from the
 * menu controller, and reports any failure back to the cart view.
 */
package com.ralvevex.app3677.fragment.shop.mycart

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View, menuController: MenuController) :
    CartContract.Presenter() {
    private val shopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        val data = ProductIdModel(productId)
        // Success does nothing; only the error callback touches the view, toasting the code and
        // message and toggling the wish-list button for the same product id.
        shopRepository.addProductToWishlist(data, coroutineContext,
            { }, { code, error ->
                view.showErrorToast(code, error)
                view.toggleWishListButton(productId)
            })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext,
            { }, { code, error ->
                view.showErrorToast(code, error)
                view.toggleWishListButton(productId)
            })
    }
}
