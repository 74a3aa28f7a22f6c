/*
 * Runs one runtime permission request from a fragment or an activity and routes the outcome to
 * optional granted and denied listeners. A caller builds a helper, calls
 * attemptRequestPermissions, and must forward the host's permission-result callback to
 * onRequestPermissionsResult, which acts only on its own request code. When every permission is
 * already held, the granted listener fires at once and no request is made.
 */
package com.ralvevex.app3677.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.util.toast.showErrorToast

/**
 * Wraps one runtime permission request. Every instance asks with a request code of its own, so a
 * result reaches only the helper that asked for it.
 */
class PermissionHelper(
    private val mPermissions: Array<String>,
    private val mOnPermissionGrantedListener: OnPermissionGrantedListener?,
    private val mOnPermissionDeniedListener: OnPermissionDeniedListener?
) {

    /**
     * % binds tighter than + and the counter is post-incremented, so codes run 1000, 1001, … 1999
     * and then wrap: the first helper gets 1000, the 1001st gets 1000 again.
     */
    private val requestCode = REQUEST_CODE + nextRequestCode++ % REQUEST_CODE

    constructor(
        permission: String,
        onPermissionGrantedListener: OnPermissionGrantedListener?,
        onPermissionDeniedListener: OnPermissionDeniedListener?
    ) : this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    fun attemptRequestPermissions(fragment: Fragment) {
        if (!arePermissionsGranted(fragment.context)) {
            fragment.requestPermissions(mPermissions, requestCode)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }
    fun attemptRequestPermissions(activity: Activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, requestCode)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    /**
     * The fragment must be attached: a null context makes the !! throw.
     */
    private fun arePermissionsGranted(context: Context?): Boolean =
        mPermissions.all { ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Results with another code are ignored, so the same callback can be passed to several
     * helpers.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener?.onPermissionGranted()
            } else {
                mOnPermissionDeniedListener?.onPermissionDenied()
            }
        }
    }

    /**
     * all() is true on an empty array, so the size check makes an empty result, as delivered when
     * the request is interrupted, count as denied.
     */
    private fun allGranted(grantResults: IntArray) = grantResults.all { it == PackageManager.PERMISSION_GRANTED } && grantResults.isNotEmpty()

    companion object {

        private const val REQUEST_CODE = 1000
        // Shared by every instance; each constructor call advances it once.
        private var nextRequestCode = 0

        fun isPermissionGranted(
            context: Context,
            permission: String
        ) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        // Lets a caller turn denial into an error toast with a string resource, without writing
        // its own listener.
        fun createToastOnDeniedListener(context: Context, textId: Int): OnPermissionDeniedListener {
            return object : OnPermissionDeniedListener {
                override fun onPermissionDenied() {
                    showErrorToast(context, textId)
                }
            }
        }
    }
}
