/*
 * Depends on the repository that onCreate injects from the application's graph before any location
 * is sent. onStartCommand goes through every enabled provider, and the fixes it reads and the ones
 * the location manager later delivers all pass through sendLocation. Each send runs in one shared
 * coroutine context, which onDestroy cancels after it unregisters this listener.
 */
package com.ralvevex.app3677

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.model.DeviceLocationModel
import com.ralvevex.app3677.util.getDeviceId
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import timber.log.Timber

/**
 * Reports the device location to the server (for location-based pushes): the last known one at
 * start, then each new one while the service runs. Started from the splash once the location
 * permission is granted.
 */
class UserLocationService : Service(), LocationListener {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    /**
     * The SupervisorJob keeps one failed send from cancelling the others, and it lets onDestroy
     * cancel every send still running with a single call.
     */
    private val coroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Lazy, because the system service can only be looked up once the service has its context, not
     * while the object is being constructed.
     */
    private val locationManager: LocationManager by lazy {
        getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        try {
            // Only enabled providers are returned; with none enabled, nothing is sent and no
            // listener is registered.
            locationManager.getProviders(true).forEach { provider ->
                locationManager.getLastKnownLocation(provider)?.let { sendLocation(it) }
                // The interval and distance ask for updates no more often than every 15 minutes
                // and 100 metres of movement, for each provider separately.
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, this)
            }
        } catch (e: SecurityException) {
            // The permission was taken back; nothing is reported.
            Timber.d("onStartCommand, no location permission")
            stopSelf()
        }
        // START_STICKY lets the system restart the service after killing it; onStartCommand then
        // runs again with a null intent, which this code does not read.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Unregistering here stops the location manager from calling back into a destroyed
        // service.
        locationManager.removeUpdates(this)
        coroutineContext.cancelChildren()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onLocationChanged(location: Location) {
        sendLocation(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    private fun sendLocation(location: Location) {
        Timber.d("sendLocation ${location.latitude}, ${location.longitude}")
        val model = DeviceLocationModel(getDeviceId(this), location.latitude, location.longitude)
        // Success needs no action, and a failure is only logged, so a location that fails to send
        // is lost.
        appConfigRepository.sendLocation(model, coroutineContext, {}, { _, message ->
            Timber.d("sendLocation failed: $message")
        })
    }

    companion object {
        /**
         * 15 × 60 × 1000 = 900000 ms.
         */
        private const val UPDATE_INTERVAL_MS = 15 * 60 * 1000L
        private const val UPDATE_DISTANCE_M = 100f
    }
}
