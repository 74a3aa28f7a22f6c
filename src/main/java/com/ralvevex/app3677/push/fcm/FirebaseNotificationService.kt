/*
 * Receives Firebase messages and token refreshes. onCreate fills the injected fields, so it must
 * run before any message or token reaches the service. Message data goes straight to the
 * notification handler. A new token is saved to shared preferences, then registered with the
 * server together with the device id. The running registration job is kept so onDestroy can cancel
 * it.
 */
package com.ralvevex.app3677.push.fcm

import android.content.SharedPreferences

import com.ralvevex.app3677.MainApplication
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.notification.NotificationHandler
import com.ralvevex.app3677.model.push.RegisterGcmDeviceModel
import com.ralvevex.app3677.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.CountDownLatch

import javax.inject.Inject

import kotlinx.coroutines.Job

import timber.log.Timber

class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject lateinit var notificationHandler: NotificationHandler
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var appConfigRepository: AppConfigRepository
    private var job: Job? = null
    private val latch = CountDownLatch(1)

    companion object {
        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"
        private const val TAG = "FirebaseNotificationService"
    }

    /**
     * If the application's injector is null, the lateinit fields stay unset and the first handler
     * that reads them throws.
     */
    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // With no token refresh there is no job, so nothing is cancelled.
        if (job?.isCancelled == false) {
            job?.cancel()
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From ${remoteMessage.from} Bundle = ${remoteMessage.data}")
        notificationHandler.post(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh")
        // The token is saved before the network call, so it is kept even if registration fails.
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        val deviceId = getDeviceId(this)
        val registerGcmDeviceModel = RegisterGcmDeviceModel(token, deviceId)
        Timber.d("sendRegistrationToServer")
        // Each call replaces the stored job, so onDestroy cancels only the latest registration.
        job = appConfigRepository.registerFcmDevice(registerGcmDeviceModel, Job(),
            {
                latch.countDown()
            },
            { _, _ ->
                latch.countDown()
            })
    }
}
