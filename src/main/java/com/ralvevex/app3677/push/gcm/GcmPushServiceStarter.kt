package com.ralvevex.app3677.push.gcm

import android.app.Activity
import android.content.Intent

import com.ralvevex.app3677.push.PushServiceStarter
import com.ralvevex.app3677.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {

    override fun start(activity: Activity) {
        // The service starts only when Play Services reports SUCCESS.
        if (checkPlayServices(activity)) {
            activity.startService(Intent(activity, FirebaseNotificationService::class.java))
        }
    }

    companion object {
        /**
         * The error dialog's result comes back to the activity's onActivityResult under this
         * request code.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        /**
         * Check the device to make sure it has the Google Play Services APK. If
         * it doesn't, display a dialog that allows users to download the APK from
         * the Google Play Store or enable it in the device's system settings.
         */
        private fun checkPlayServices(activity: Activity): Boolean {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            val success = resultCode == ConnectionResult.SUCCESS
            if (!success) {
                // A fixable error shows the dialog but still returns false, so the service is not
                // started on this call. An unfixable error closes the activity.
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    googleApiAvailability
                        .getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show()
                } else {
                    activity.finish()
                }
            }
            return success
        }
    }
}
