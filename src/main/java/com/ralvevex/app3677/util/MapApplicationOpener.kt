package com.ralvevex.app3677.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Opens the place in the phone's map application, zoomed in at zoomLevel and marked. Nothing
 * happens when no installed application shows maps.
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    val context = fragment.context ?: return
    val uri = Uri.parse("geo:$latitude,$longitude?z=${zoomLevel.toInt()}&q=$latitude,$longitude")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Timber.d("openMapApplication, no map application for $uri")
    }
}
