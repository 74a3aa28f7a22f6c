/*
 * Declares the shop endpoints for category and product reads, wishlist add and remove, purchase
 * creation and deletion, and coupon lookup, each returning a Deferred.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.shop.ProductIdModel
import com.ralvevex.app3677.model.shop.ShopCategoryModel
import com.ralvevex.app3677.model.shop.coupon.CouponModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.PurchaseResponse
import com.ralvevex.app3677.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    /**
     * parentId is a String placed directly into the path.
     */
    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(@Path("parentId") parentId: String): Deferred<List<ShopCategoryModel>>

    /**
     * Either query value may be null, in which case that parameter is omitted from the URL.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(
        @Query("categoryId") categoryId: Int?,
        @Query("id") lastItemId: Int?
    ): Deferred<PaginationResponse<ProductModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    /**
     * The purchase id goes in the query string, not in the path as in the wishlist delete above.
     */
    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    /**
     * The coupon code travels in the query string, while the list of product ids is serialized as
     * the request body.
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String,
                          @Body productIds: List<Int>): Deferred<CouponModel>
}
