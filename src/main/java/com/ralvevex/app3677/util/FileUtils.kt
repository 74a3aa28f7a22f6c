package com.ralvevex.app3677.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import timber.log.Timber

object FileUtils {

    /**
     * The file-system path behind a file or media-store address; null when it has none.
     */
    @Suppress("DEPRECATION")
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT ->
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && it.moveToFirst()) it.getString(column) else null
                }
            else -> null
        }
    }
}

/**
 * Writes a downloaded file into the app's files folder under the given name, replacing an earlier
 * one. Returns the file, or null when it could not be written.
 */
fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): File? {
    val file = File(context.filesDir, fileName)
    return try {
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: IOException) {
        Timber.e(e, "writeResponseBodyToDisk")
        null
    }
}

fun saveResponseToFile(context: Context, fileName: String, body: ResponseBody): String? =
        writeResponseBodyToDisk(context, fileName, body)?.path
