/*
 * Handles the map screen's logic behind MapContract.View. It requests location permission through
 * PermissionHelper and, once granted, shows the view and asks MyLocationHelper for the device
 * position. Fixes are forwarded only in pick mode. Address lookups are passed to the view directly
 * from MyLocationHelper. Permission results must be forwarded into onRequestPermissionsResult
 * after attemptRequestLocation has created the helper.
 */
package com.ralvevex.app3677.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app3677.util.MyLocationHelper
import com.ralvevex.app3677.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context) : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    /**
     * Kept so that later permission results reach the same helper. While it is null, before
     * attemptRequestLocation runs, those results are dropped.
     */
    private var mPermissionHelper: PermissionHelper? = null

    override fun attemptRequestLocation(activity: Activity) {
        val grantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }

        val deniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                // On denial the error toast is shown, then the screen closes with a cancelled
                // result.
                mView.goBack()
            }
        }

        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, grantedListener, deniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getAddressFromCoordinates(latLng: LatLng) {
        // The lookup result goes straight to the view on the calling thread, with no error path of
        // its own.
        mView.onGetAddressSuccess(MyLocationHelper.getCompleteAddressString(mContext, latLng))
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)
        // Fixes are ignored in show mode so that the given location stays in view.
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }

    companion object {
        /**
         * Both coarse and fine location are requested together through one helper.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

}
