package com.ralvevex.app3677.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

private const val WATERMARK_WIDTH_PART = 5
private const val WATERMARK_MARGIN_PART = 40
private const val JPEG_QUALITY = 90

/**
 * Loads the image at the uri (a server address or a local one), scaled down by powers of two while
 * it stays at least the target size.
 */
@Throws(IOException::class)
fun getResizedBitmap(context: Context, uri: Uri, targetWidth: Int, targetHeight: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    openStream(context, uri).use { BitmapFactory.decodeStream(it, null, bounds) }
    var sampleSize = 1
    while (bounds.outWidth / (sampleSize * 2) >= targetWidth && bounds.outHeight / (sampleSize * 2) >= targetHeight) {
        sampleSize *= 2
    }
    val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
    return openStream(context, uri).use { BitmapFactory.decodeStream(it, null, options) }
}

@Throws(IOException::class)
private fun openStream(context: Context, uri: Uri): InputStream =
    when (uri.scheme) {
        "http", "https" -> URL(uri.toString()).openStream()
        else -> context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
    }

/**
 * A copy of the bitmap with the brand's watermark in its bottom right corner, a fifth of the
 * image's width wide; without a readable watermark file the copy has none.
 */
fun addWaterMark(context: Context, bitmap: Bitmap, logoFile: File?): Bitmap? {
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
    val logo = logoFile?.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) } ?: return result
    val logoWidth = result.width / WATERMARK_WIDTH_PART
    val logoHeight = logo.height * logoWidth / logo.width.coerceAtLeast(1)
    val margin = result.width / WATERMARK_MARGIN_PART
    val destination = Rect(result.width - margin - logoWidth, result.height - margin - logoHeight,
            result.width - margin, result.height - margin)
    Canvas(result).drawBitmap(logo, null, destination, null)
    return result
}

/**
 * Writes the bitmap as a JPEG to the path, making its folders; null when it cannot be written.
 */
fun saveBitmap(bitmap: Bitmap, filePath: String): File? {
    val file = File(filePath)
    return try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        file
    } catch (e: IOException) {
        timber.log.Timber.e(e, "saveBitmap")
        null
    }
}

/**
 * Tells the media store about the new file, so galleries show it.
 */
fun notifyMediaStorage(context: Context, file: File?) {
    file ?: return
    @Suppress("DEPRECATION")
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
}
