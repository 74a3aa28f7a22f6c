/*
 * Wraps AppConfigApi for app configuration, device location, push registration and app details.
 * The config and menu reads return the raw Deferred. The other calls are run through runAsync or
 * runWithoutResultAsync with the caller's coroutine context, callbacks and the shared
 * TokenErrorHandler. Only sendLocation and registerFcmDevice return their Job to the caller.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.AppConfigApi
import com.ralvevex.app3677.model.DeviceLocationModel
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3677.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3677.model.push.UnregisterDeviceModel
import com.ralvevex.app3677.model.settings.appconfig.AppConfig
import com.ralvevex.app3677.model.settings.menu.MenuConfig
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class AppConfigRepository(private val appConfigApi: AppConfigApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Returns the request unawaited and without the token error handler, so the caller must await
     * it and handle failures itself.
     */
    fun getAppConfig(appId: Int): Deferred<AppConfig> {
        return appConfigApi.getAppConfig(appId)
    }

    /**
     * As with getAppConfig, the caller is responsible for awaiting the result and handling errors.
     */
    fun getMenuConfig(): Deferred<MenuConfig> {
        return appConfigApi.menuConfig()
    }

    /**
     * Returns the Job from the runner so the caller can cancel or join the location upload.
     */
    fun sendLocation(deviceLocationModel: DeviceLocationModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                     onFailed: (error: Int, body: String) -> Unit): Job {
        return appConfigApi.sendLocation(deviceLocationModel).runWithoutResultAsync(coroutineContext, onSuccess,
            onFailed, tokenErrorHandler)
    }

    fun registerFcmDevice(model: RegisterGcmDeviceModel,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (error: Int, body: String) -> Unit): Job {
        return appConfigApi.registerGcmDevice(model).runWithoutResultAsync(coroutineContext,
            onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike registration, this returns Unit, so the caller has no Job with which to cancel the
     * request.
     */
    fun unRegisterDevice(model: UnregisterDeviceModel, coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (error: Int, body: String) -> Unit) {
        appConfigApi.unRegisterDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed,
            tokenErrorHandler)
    }

    fun getAppDetails(appId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AppDetailsModel) -> Unit,
                      onFailed: (error: Int, body: String) -> Unit) {
            // The AppDetailsModel decoded from the response is passed to onSuccess.
            appConfigApi.getAppDetails(appId).runAsync(coroutineContext, onSuccess, onFailed,
                    tokenErrorHandler)
    }
}
