/*
 * Turns the app's contact details into lists for display and handles taps on them. The list
 * properties read appDetails afresh on each access. A phone tap goes through a PermissionHelper
 * for CALL_PHONE and dials once the permission is granted. The hosting fragment must forward
 * permission results to onRequestPermissionsResult, and only after a request has been made. A
 * location tap looks up coordinates by exact address and opens a map app.
 */
package com.ralvevex.app3677.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.model.about.Coordinates
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    /**
     * Replaced by each requestCallPhonePermission; reading it before the first request throws
     * because it is lateinit.
     */
    private lateinit var permissionHelper: PermissionHelper

    val simpleLocations: List<String>
        get() = this.appDetails.locations.mapNotNull { location -> location.address }

    val simplePhones: List<String>
        get() = this.appDetails.phoneNumbers.map { phoneNumber -> phoneNumber.phoneNumber }

    /**
     * Always a one-element list, matching the list shape of the other contact getters.
     */
    val email: List<String>
        get() = listOf(this.appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        this.permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onPermissionDeniedListener)
        this.permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Valid only after requestCallPhonePermission; results reach the most recent helper and
        // its listeners.
        this.permissionHelper.onRequestPermissionsResult(requestCode,grantResults)
    }

    /**
     * Asks for the call permission, then calls the number.
     */
    fun handlePhoneNumberClick(phoneNumber: String, fragment: Fragment) {
        // A detached fragment has no context, so the tap is ignored.
        val context = fragment.context ?: return
        requestCallPhonePermission(context, fragment, OnPermissionGrantedListener {
            // ACTION_CALL dials without a confirmation screen, hence the CALL_PHONE request first;
            // nothing starts if the fragment has no activity.
            fragment.activity?.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        })
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        val location = this.getLocation(address)
        if (location != null) {
            openMapApplication(fragment, zoomLevel, location.latitude, location.longitude)
        }
    }

    /**
     * First location whose address equals the tapped string exactly; when none matches this is
     * null and handleLocationClick does nothing.
     */
    private fun getLocation(address: String) : Coordinates? =
        this.appDetails.locations.firstOrNull { it.address == address }?.coordinates
}
