/*
 * Contract for picker permission helpers: requestPermission starts a request through a
 * PermissionHelper kept in permissionHelper, and the host forwards its permission results to
 * onRequestPermissionsResult.
 */
package com.ralvevex.app3677.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {

    var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(
        fragment: Fragment,
        onPermissionGrantedListener: OnPermissionGrantedListener,
        @StringRes deniedPermissionMessageId: Int
    )

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
