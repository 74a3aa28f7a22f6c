package com.ralvevex.app3677.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.ralvevex.app3677.activity.menu.MenuController
import timber.log.Timber

/**
 * Hands the file at url to the phone's download manager, which saves it under Downloads with the
 * given name and shows its progress in a notification. A missing url is ignored.
 */
fun downloadUrl(menuController: MenuController, fileName: String?, url: String?) {
    Timber.d("downloadUrl $fileName, $url")
    url ?: return
    val uri = Uri.parse(url)
    val name = fileName.takeUnless { it.isNullOrEmpty() } ?: uri.lastPathSegment ?: url
    val request = DownloadManager.Request(uri)
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    val downloadManager = menuController.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.enqueue(request)
}
