package com.ralvevex.app3677.util

import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.format.DateUtils
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.activity.menu.MenuController
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.io.File
import java.util.Locale

/**
 * A new file in the app's camera folder for the camera to write a photo into.
 */
fun getPhotoCameraFileUri(): Uri {
    val directory = File(Configuration.PROJECT_CAMERA_DIR)
    directory.mkdirs()
    return Uri.fromFile(File(directory, "IMG_${System.currentTimeMillis()}.jpg"))
}

/**
 * How long ago the moment was, e.g. "5 minutes ago".
 */
fun getRelativeTime(timeMs: Long): String =
    DateUtils.getRelativeTimeSpanString(timeMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/**
 * The user's country code: the SIM's or network's country, else the device locale's.
 */
fun getUserCountry(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    val country = telephonyManager?.simCountryIso?.takeIf { it.isNotEmpty() }
        ?: telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() }
        ?: Locale.getDefault().country
    return country.uppercase(Locale.US)
}

/**
 * Blueberry profile screens: the collapsing bar takes the brand colour and leaves the title to the
 * toolbar, which becomes the action bar.
 */
fun initCollapsingToolbar(menuController: MenuController, collapsingToolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    collapsingToolbarLayout.setTitleEnabled(false)
    collapsingToolbarLayout.setBackgroundColor(menuController.brandColor)
    initActionBar(menuController, toolbar)
}
