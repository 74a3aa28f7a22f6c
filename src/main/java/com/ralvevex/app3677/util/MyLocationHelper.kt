package com.ralvevex.app3677.util

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import timber.log.Timber

/**
 * The device's own location, from the platform's location providers, and the postal address of a
 * point.
 */
object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * Answers with the freshest last known location, or else with the next fix of an enabled
     * provider. Needs the location permission.
     */
    fun requestMyLocation(context: Context, listener: MyLocationListener) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val providers = locationManager.getProviders(true)
            val lastKnown = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            when {
                lastKnown != null -> listener.onLocationReceived(lastKnown.latitude, lastKnown.longitude)
                providers.isEmpty() -> listener.onLocationReceivedError("No location provider is enabled")
                else -> locationManager.requestSingleUpdate(providers.first(), object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        listener.onLocationReceived(location.latitude, location.longitude)
                    }

                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                    override fun onProviderEnabled(provider: String) {}

                    override fun onProviderDisabled(provider: String) {}
                }, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            listener.onLocationReceivedError(e.message ?: "No location permission")
        }
    }

    /**
     * The address lines of the point joined by ", ", or an empty text when none is known.
     */
    @Suppress("DEPRECATION")
    fun getCompleteAddressString(context: Context, latLng: LatLng): String {
        return try {
            val address = Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
                    ?: return ""
            (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
        } catch (e: IOException) {
            Timber.d("getCompleteAddressString: $e")
            ""
        }
    }
}
