/*
 * Wraps every account-related endpoint of MyAccountApi in a callback-style method. Each method
 * builds the API call from its arguments and hands it to runAsync or runWithoutResultAsync, along
 * with the caller's coroutine context, the onSuccess and onFailed callbacks, and the shared
 * tokenErrorHandler. Calls that yield a model use runAsync, so onSuccess receives that model.
 * Calls with no result use runWithoutResultAsync, so onSuccess takes no arguments. The class holds
 * no state beyond its two constructor dependencies, and no method depends on another having been
 * called first.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.MyAccountApi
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
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Both dependencies are injected, and the same tokenErrorHandler instance is passed to every
 * request this class starts.
 */
class MyAccountRepository(
    private val myAccountApi: MyAccountApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * Constants fixed into every login request, so callers cannot vary them.
     */
    companion object {
        /**
         * Sent as the role argument of MyAccountApi.login.
         */
        private const val CLIENT_ROLE: Int = 1
        /**
         * Sent as the grantType argument of MyAccountApi.login.
         */
        private const val GRANT_TYPE: String = "password"
    }

    /**
     * On success the caller receives the AccessTokenResponseModel. Failures arrive as a code plus
     * an optional message.
     */
    fun register(appId: Int,
                 email: String,
                 password: String,
                 uniqueDeviceIdentifier: String,
                 coroutineContext: CoroutineContext,
                 onSuccess: (AccessTokenResponseModel) -> Unit,
                 onFailed: (code: Int, message: String?) -> Unit) {
        // Arguments are passed by name, so reordering the API method's parameters would not
        // silently swap email and password.
        myAccountApi.register(email = email, password = password, appId = appId,
                uniqueDeviceIdentifier = uniqueDeviceIdentifier).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The provider's access token is exchanged for this app's AccessTokenResponseModel, which is
     * the same result type that login and register deliver.
     */
    fun externalLogin(accessToken: String,
                      loginProvider: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AccessTokenResponseModel) -> Unit,
                      onFailed: (code: Int, message: String?) -> Unit) {
        // Arguments are passed by position, so they must stay in the same order as the parameters
        // of MyAccountApi.externalLogin.
        myAccountApi.externalLogin(accessToken, loginProvider)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Credential login: only appId, userName and password come from the caller, while grant type
     * and role come from the companion constants.
     */
    fun login(appId: Int,
              userName: String,
              password: String,
              coroutineContext: CoroutineContext,
              onSuccess: (AccessTokenResponseModel) -> Unit,
              onFailed: (code: Int, message: String?) -> Unit) {
        // The userName parameter is mapped onto the API's username argument.
        myAccountApi.login(username = userName,
                password = password,
                grantType = GRANT_TYPE,
                role = CLIENT_ROLE,
                appId = appId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess carries no data because the request is run through runWithoutResultAsync.
     */
    fun forgotPassword(appId: Int, email: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (code: Int, message: String?) -> Unit) {
        // The request object is built positionally as (email, appId), so its constructor order
        // must match.
        myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId))
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike the other methods, this one returns the Job from runAsync, so the caller can cancel
     * the request or wait for it. The other methods discard their Job and return Unit.
     */
    fun getLoginTypes(coroutineContext: CoroutineContext,
                      onSuccess: (List<LoginTypeModel>) -> Unit,
                      onFailed: (code: Int, message: String?) -> Unit): Job =
            myAccountApi.getLoginTypes()
                    .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Settings are fetched per deviceId, which is the same key setSettings writes under.
     */
    fun getSettings(deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AccountSettings) -> Unit,
                    onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getSettings(deviceId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Writes the whole AccountSettings body for the given deviceId. Success is signalled without a
     * payload.
     */
    fun setSettings(body: AccountSettings, deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.setSettings(body, deviceId)
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Loads the current account. The endpoint takes no user identifier here, so which account is
     * returned is decided by the API call itself.
     */
    fun getAccount(coroutineContext: CoroutineContext,
                   onSuccess: (Account) -> Unit,
                   onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.account().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess receives the Account returned by the server, not the account object passed in.
     */
    fun saveAccount(account: Account,
                    coroutineContext: CoroutineContext,
                    onSuccess: (Account) -> Unit,
                    onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.saveAccount(account).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The two passwords are packed into a ChangePasswordRequest in (current, new) order before
     * sending.
     */
    fun changePassword(currentPassword: String,
                       newPassword: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (code: Int, message: String?) -> Unit) {
        // Inside run, this refers to the freshly built request, which is what gets passed to
        // changePassword.
        ChangePasswordRequest(currentPassword, newPassword).run {
            myAccountApi.changePassword(this)
                    .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
        }
    }

    /**
     * The ClientContactInfo is forwarded as given. Success carries no payload.
     */
    fun changeContactInfo(request: ClientContactInfo,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.changeContactInfo(request)
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Delivers the wish products as a list of ProductModel.
     */
    fun getWishProducts(coroutineContext: CoroutineContext,
                        onSuccess: (List<ProductModel>) -> Unit,
                        onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.wishProducts().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppProfile(coroutineContext: CoroutineContext,
                      onSuccess: (AppProfile) -> Unit,
                      onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.appProfile().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Loads the UserProfile for an explicit userId, unlike getAccount, which takes no identifier.
     */
    fun getUserProfile(userId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (UserProfile) -> Unit,
                       onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getUserProfile(userId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both ids are nullable and are forwarded unchanged. This class supplies no default when
     * either is null, and the result arrives wrapped in PaginationResponse.
     */
    fun getMyFeedPaginationInfo(feedId: Int?, anotherProfileClientId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * purchaseId is nullable and is passed straight through to the paginated purchase request.
     */
    fun getMyPurchaseProductsPaginationInfo(purchaseId: Int?,
                                            coroutineContext: CoroutineContext,
                                            onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
                                            onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Single-item counterpart of the paginated purchase call. It takes a non-null purchaseId and
     * returns one PurchaseModel.
     */
    fun getMyPurchaseProduct(purchaseId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PurchaseModel) -> Unit,
                             onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getMyPurchaseProduct(purchaseId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * bookingInfoId may be null and is passed unchanged to the paginated appointment request.
     */
    fun getMyAppointmentPaginationInfo(bookingInfoId: Int?,
                                       coroutineContext: CoroutineContext,
                                       onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
                                       onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Fetches one AppointmentModel by a required bookingInfoId, complementing the paginated
     * appointment call above.
     */
    fun getMyAppointmentInfo(bookingInfoId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (AppointmentModel) -> Unit,
                             onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getMyAppointmentInfo(bookingInfoId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Paginated wish history, where wishId may be null. This returns WishModel entries, which
     * differ from the ProductModel list that getWishProducts returns.
     */
    fun getMyWishListPaginationInfo(wishId: Int?,
                                    coroutineContext: CoroutineContext,
                                    onSuccess: (PaginationResponse<WishModel>) -> Unit,
                                    onFailed: (code: Int, message: String?) -> Unit) {
        myAccountApi.getMyWishListPaginationInfo(wishId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
