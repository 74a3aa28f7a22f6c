/*
 * Asks for the camera permission on behalf of a fragment, showing an error toast with the caller's
 * message on denial, and passes the next matching result to the stored helper.
 */
package com.ralvevex.app3677.util.picker

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper

class CameraPermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(
        fragment: Fragment,
        onPermissionGrantedListener: OnPermissionGrantedListener,
        @StringRes deniedPermissionMessageId: Int
    ) {
        // Requires an attached fragment, since a null context throws here.
        val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(
            fragment.context!!, deniedPermissionMessageId
        )
        // Each call replaces the previous helper, so only the latest request's code is matched.
        permissionHelper = PermissionHelper(Manifest.permission.CAMERA, onPermissionGrantedListener, onPermissionDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the helper means any later result is ignored until requestPermission runs
            // again.
            permissionHelper = null
        }
    }
}
