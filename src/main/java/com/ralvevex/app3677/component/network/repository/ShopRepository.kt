/*
 * Exposes the shop endpoints of ShopApi through callbacks, so callers never handle the API calls
 * themselves. Each method builds exactly one ShopApi call and hands it to runAsync or
 * runWithoutResultAsync, together with the caller's coroutine context, its success and failure
 * callbacks and the TokenErrorHandler shared by the whole repository. Calls that only confirm an
 * action (deleting a purchase, changing the wishlist) take a no-argument onSuccess. The others
 * pass the decoded model to onSuccess. In every method, onFailed receives an Int and a String.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.ShopApi
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.shop.ProductIdModel
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

/**
 * Holds no state of its own besides the API and the token handler, so one instance can serve any
 * number of concurrent calls with different contexts and callbacks.
 */
class ShopRepository(
        private val shopApi: ShopApi,
        private val tokenErrorHandler: TokenErrorHandler) {

    fun deletePurchase(purchaseId: Int, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.deletePurchase(purchaseId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed,
                    tokenErrorHandler)

    fun deleteProductFromWishlist(productId: Int, coroutineContext: CoroutineContext,
                                  onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.deleteProductFromWishlist(productId).runWithoutResultAsync(coroutineContext, onSuccess,
                    onFailed, tokenErrorHandler)

    fun addProductToWishlist(model: ProductIdModel, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.addProductToWishlist(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed,
                    tokenErrorHandler)

    /**
     * A null parentId is sent as an empty string and any other value as its decimal text; for
     * example, 5 is sent as "5" and null as "".
     */
    fun getShopCategories(parentId: Int?, coroutineContext: CoroutineContext,
                          onSuccess: (List<ShopCategoryModel>) -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.getShopCategories(parentId?.toString() ?: "")
                    .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The lastItemId is passed through as given, null included, and the result arrives as a
     * PaginationResponse of ProductModel.
     */
    fun getShopCategoryProducts(categoryId: Int, lastItemId: Int?, coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ProductModel>) -> Unit,
                                onFailed: (Int, String) -> Unit) =
            shopApi.getShopCategoryProducts(categoryId, lastItemId)
                    .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun getProductInfo(productId: Int, coroutineContext: CoroutineContext,
                       onSuccess: (ProductModel) -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.getProductInfo(productId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The coupon code is checked against the given product ids as a whole list, and the resulting
     * CouponModel is passed to onSuccess.
     */
    fun getCouponDiscount(couponCode: String, productIds: List<Int>, coroutineContext: CoroutineContext,
                          onSuccess: (CouponModel) -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.getCouponDiscount(couponCode, productIds)
                    .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun makePurchase(requestModel: PurchaseRequestModel, coroutineContext: CoroutineContext,
                     onSuccess: (PurchaseResponse) -> Unit, onFailed: (Int, String) -> Unit) =
            shopApi.makePurchase(requestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
}
