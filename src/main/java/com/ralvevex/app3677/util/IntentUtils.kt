package com.ralvevex.app3677.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import timber.log.Timber

/**
 * Opens the address in the app that handles it, usually the browser; an address without a scheme
 * is taken as http.
 */
fun openUrl(context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    val address = if (Uri.parse(url).scheme == null) "http://$url" else url
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Timber.d("openUrl, no app opens $address")
    }
}

@JvmName("contextOpenUrl")
fun Context.openUrl(url: String?) = openUrl(this, url)

/**
 * One copy of the intent for each app that handles it, aimed at that app.
 */
fun createIntentList(context: Context, intent: Intent): List<Intent> =
        context.packageManager.queryIntentActivities(intent, 0).map {
            Intent(intent).setPackage(it.activityInfo.packageName)
        }

/**
 * Opens the share sheet with the text.
 */
fun startShareTextIntent(context: Context, text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the share sheet with the image at the path, and the text when there is one.
 */
fun startShareImageIntent(context: Context, imageFilePath: String, text: String? = null) {
    val uri = if (Uri.parse(imageFilePath).scheme == null) shareableUri(context, java.io.File(imageFilePath)) else Uri.parse(imageFilePath)
    val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the share sheet with the downloaded video; nothing happens without a file.
 */
fun startShareVideoIntent(context: Context, videoFile: java.io.File?, text: String?) {
    if (videoFile == null) return
    val intent = Intent(Intent.ACTION_SEND)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, shareableUri(context, videoFile))
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * A content address of the app's file, which the app it is shared with may read; Android refuses
 * to hand a file:// address to another app.
 */
private fun shareableUri(context: Context, file: java.io.File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

/**
 * Opens the mail app with a new message to the address.
 */
fun startSendingEmail(fragment: androidx.fragment.app.Fragment, email: String?) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email ?: "", null))
    try {
        fragment.activity?.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.d("startSendingEmail, no mail app")
    }
}

/**
 * Opens the app's page in the store, or on the store's web site when no store app is installed.
 */
fun openRateApp(context: Context) {
    val packageName = context.packageName
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
    }
}
