/*
 * Declares the two sides of a product-details screen: a View that receives product data, dimension
 * lists and error toasts and also handles photo clicks, drawer options and dimension picks, and a
 * Presenter whose abstract requests are keyed by product id or product model.
 */
package com.ralvevex.app3677.fragment.shop.productdetails.base

import com.ralvevex.app3677.adapter.PhotosAdapter
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.shop.DimensionsModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled,
            ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)
        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)
        fun toggleWishListButton()
        /**
         * Both arguments are nullable, so a caller can report an error with only an id or only a
         * message.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)
        abstract fun requestAddToWishList(productId: Int)
        abstract fun requestRemoveFromWishList(productId: Int)
        abstract fun getDimensions(productModel: ProductModel)
    }

}
