/*
 * Declares the Retrofit endpoints for app-wide setup: app config and details by app id, the menu
 * config, push-token registration, logout and location reporting. Every call returns a Deferred to
 * await in a coroutine, and calls typed as ResponseBody hand back the raw, unparsed reply.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.DeviceLocationModel
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3677.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3677.model.push.UnregisterDeviceModel
import com.ralvevex.app3677.model.settings.appconfig.AppConfig
import com.ralvevex.app3677.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    /**
     * The appId is written into the URL path segment rather than the query, so both this call and
     * getAppDetails need a real id.
     */
    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>

}
