/*
 * Turns view requests into ShopRepository calls on the presenter's coroutineContext and sends the
 * results back to the view. Category products go to either the first-page or the pagination
 * callback, depending on isPagination. Wishlist adds and removes do nothing on success; on failure
 * they report the error and ask the view to flip that product's wishlist button again.
 */
package com.ralvevex.app3677.fragment.shop.productlist

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.ShopRepository
import com.ralvevex.app3677.model.shop.ProductIdModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel

import timber.log.Timber

class ProductListPresenter(private val view: ProductListContract.View, menuController: MenuController)
    : ProductListContract.Presenter() {

    /**
     * Taken from the menu controller rather than built here.
     */
    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        // The callback captures isPagination, so each call's own flag decides where its response
        // goes.
        shopRepository.getShopCategoryProducts(categoryId, lastItemId, coroutineContext,
        { response ->
            if(isPagination) {
                view.onGetPaginationProducts(response)
            } else {
                view.onProductsReceived(response)
            }
        }, { serverErrorId, serverErrorMsg ->
            view.onErrorReceived(serverErrorId, serverErrorMsg)
        })
    }

    override fun requestAddToWishList(product: ProductModel) {
        shopRepository.addProductToWishlist(ProductIdModel(product.id), coroutineContext,
                {},
                { serverErrorId, serverErrorMsg ->
                    view.onErrorReceived(serverErrorId, serverErrorMsg)
                    // After the error is shown, the button is toggled a second time, so it flips
                    // back from the state it had when the request was made.
                    view.toggleWishListButton(product)
                })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        shopRepository.deleteProductFromWishlist(product.id, coroutineContext,
                {},
                { serverErrorId, serverErrorMsg ->
                    view.onErrorReceived(serverErrorId, serverErrorMsg)
                    view.toggleWishListButton(product)
                })
    }
}
