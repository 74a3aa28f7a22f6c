/*
 * Declares the account, profile, settings, history and authentication endpoints as a Retrofit
 * interface, where each method maps one HTTP request to a Deferred result that a caller awaits or
 * passes to a runner. Paths in braces are filled from @Path arguments, and nullable @Query
 * arguments are left out of the URL when null. @Body objects are serialized by the Retrofit
 * converter. The paginated history calls share PaginationResponse, and the login, register and
 * external login calls all yield AccessTokenResponseModel.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.account.AccountSettings
import com.ralvevex.app3677.model.account.AppProfile
import com.ralvevex.app3677.model.account.ClientContactInfo
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.history.WishModel
import com.ralvevex.app3677.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app3677.model.network.AccessTokenResponseModel
import com.ralvevex.app3677.model.network.ChangePasswordRequest
import com.ralvevex.app3677.model.network.ForgetPasswordRequest
import com.ralvevex.app3677.model.network.LoginTypeModel
import com.ralvevex.app3677.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    /**
     * The device identifier is substituted into the path, so the same string must be given to
     * setSettings to write back the settings read here.
     */
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccountSettings>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    /**
     * Returns the raw ResponseBody, so callers only learn success or failure and get no decoded
     * settings back.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(@Body body: AccountSettings, @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<ResponseBody>

    /**
     * Uses the same GET path as appProfile below: the one response is decoded into Account here
     * and into AppProfile there.
     */
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>

    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    /**
     * When bookingInfoId is null the query parameter is dropped and the request goes to the bare
     * path.
     */
    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?):
            Deferred<PaginationResponse<AppointmentModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path("purchaseId") purchaseId: Int): Deferred<PurchaseModel>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?):
            Deferred<PaginationResponse<PurchaseModel>>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?):
            Deferred<PaginationResponse<WishModel>>

    /**
     * Both arguments are optional, and each is omitted from the URL on its own when null.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(@Query("feedId") feedId: Int?,
                                @Query("anotherProfileClientId") anotherProfileClientId: Int?):
            Deferred<PaginationResponse<FeedModel>>

    /**
     * Sent as a form-encoded body, with field keys sent exactly as written, so the capitalised
     * Password and AppId keys must match what the server reads.
     */
    @POST("account/register/{uniqueDeviceIdentifier}")
    @FormUrlEncoded
    fun register(@Field("email") email: String,
                 @Field("Password") password: String,
                 @Field("AppId") appId: Int,
                 @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccessTokenResponseModel>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    /**
     * Form-encoded token request: grantType and role are passed through unchanged, and its
     * lower-case keys differ from those used by register.
     */
    @POST("Token")
    @FormUrlEncoded
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("grant_type") grantType: String,
              @Field("role") role: Int,
              @Field("appId") appId: Int): Deferred<AccessTokenResponseModel>

    /**
     * Both values travel in the query string rather than in a request body.
     */
    @GET("Account/ExternalLoginV2")
    fun externalLogin(@Query("accessToken") accessToken: String,
                      @Query("provider") provider: String): Deferred<AccessTokenResponseModel>
}
