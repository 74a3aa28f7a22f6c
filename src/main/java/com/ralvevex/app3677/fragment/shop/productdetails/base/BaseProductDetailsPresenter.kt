/*
 * Serves the product-details view by turning each request into a ShopRepository call, passing the
 * presenter's coroutineContext and view callbacks for success and error. Dimensions are built
 * locally from the product model without a repository call. Wishlist adds and removes do nothing
 * on success; on error they show a toast and then call toggleWishListButton.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.base

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.ShopRepository
import com.ralvevex.app3677.model.shop.ProductIdModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.util.optionpicker.getDimensionsModels
import timber.log.Timber

class BaseProductDetailsPresenter(
    private val view: BaseProductDetailsContract.View,
    menuController: MenuController)
    : BaseProductDetailsContract.Presenter() {

    private val requestManager: ShopRepository = menuController.shopRepository

    override fun getDimensions(productModel: ProductModel) {
        // Passes an empty list to getDimensionsModels and reports the result at once through
        // onGetDimensionsSuccess.
        view.onGetDimensionsSuccess(productModel.getDimensionsModels(emptyList()))
    }

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        // Method references hand the product, or the error code and message, straight to the view.
        requestManager.getProductInfo(productId, coroutineContext, view::onProductInfoReceived, view::showErrorToast)
    }

    override fun requestAddToWishList(productId: Int) {
        val model = ProductIdModel(productId)
        // The empty lambda is the success callback, so only a failure reaches the view.
        requestManager.addProductToWishlist(model, coroutineContext, {}, { errCode, errResponse ->
            view.showErrorToast(errCode, errResponse)
            view.toggleWishListButton() })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        requestManager.deleteProductFromWishlist(productId, coroutineContext, {}, { errCode, errResponse ->
            view.showErrorToast(errCode, errResponse)
            view.toggleWishListButton() })
    }

}
