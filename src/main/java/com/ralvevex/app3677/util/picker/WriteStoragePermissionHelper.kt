/*
 * Requests the external-storage write permission for a fragment and keeps the helper built for
 * that request so the permission result can be passed back to it once, then forgotten.
 */
package com.ralvevex.app3677.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        // Throws if the fragment is not attached, so this must be called only while the fragment
        // has a context.
        val context = fragment.context!!
        val deniedListener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        // Replaces any earlier pending helper, so only the latest request receives a result.
        permissionHelper = PermissionHelper("android.permission.WRITE_EXTERNAL_STORAGE", onPermissionGrantedListener, deniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Does nothing when no request is pending; clearing the helper after forwarding means a
        // repeated result is ignored.
        permissionHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
            permissionHelper = null
        }
    }
}
