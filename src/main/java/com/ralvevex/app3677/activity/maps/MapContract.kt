/*
 * Declares the two sides of the map screen. The View, which doubles as the map-ready callback,
 * receives location, address and permission outcomes. The Presenter is driven by the view for
 * permission requests, address lookups and forwarded permission results.
 */
package com.ralvevex.app3677.activity.maps

import android.app.Activity
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    interface View : OnMapReadyCallback {
        fun isPickLocation(): Boolean
        fun showRootView()
        fun showPermissionToast()
        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)
        fun showLocationError()
        fun onGetAddressSuccess(address: String)
        fun goBack()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun attemptRequestLocation(activity: Activity)
        abstract fun getAddressFromCoordinates(latLng: LatLng)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }

}
