/*
 * Decodes an image, resizes it either to an exact requested size or to fit inside 800×600 keeping
 * its aspect ratio, rotates it by its EXIF orientation and writes it as an 80-quality JPEG. The
 * input string is turned into a file path by getRealPathFromURI; the output string is used
 * directly as a file path. The whole pipeline runs synchronously in one call.
 */
package com.ralvevex.app3677.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.ralvevex.app3677.util.FileUtils
import java.io.FileOutputStream
import timber.log.Timber

fun compressImage(context: Context, inputImageUri: String, outputImageUri: String, requiredSize: Point?) {
    Timber.d( "compressImage, inputImageUri $inputImageUri")

    val maxHeight = MAX_HEIGHT
    val maxWidth = MAX_WIDTH

    val filePath = getRealPathFromURI(context, inputImageUri)
    val scaledBitmap: Bitmap

    val options = BitmapFactory.Options()

    // outWidth and outHeight are filled with the source size by this decode and drive the scaling
    // below.
    val bitmap = BitmapFactory.decodeFile(filePath, options)

    var actualHeight = options.outHeight
    var actualWidth = options.outWidth

    // A required size is used as is, so the image is stretched to exactly that size whatever its
    // ratio.
    if (requiredSize != null) {
        actualWidth = requiredSize.x
        actualHeight = requiredSize.y
    } else {
        val imgRatio = actualWidth.toFloat() / actualHeight
        // 800 / 600 ≈ 1.333; the branches compare the image's width/height ratio against it.
        val maxRatio = maxWidth / maxHeight

//      width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                // Taller than the box: 1000×2000 (ratio 0.5) becomes 600 / 2000 × 1000 = 300 wide
                // by 600 high.
                actualWidth = (maxHeight / actualHeight * actualWidth).toInt()
                actualHeight = maxHeight.toInt()
            } else if (imgRatio > maxRatio) {
                // Wider than the box: 4000×2000 (ratio 2) becomes 800 wide by 800 / 4000 × 2000 =
                // 400 high.
                actualHeight = (maxWidth / actualWidth * actualHeight).toInt()
                actualWidth = maxWidth.toInt()
            } else {
                actualHeight = maxHeight.toInt()
                actualWidth = maxWidth.toInt()
            }
        }
    }

//  setting inSampleSize value allows to load a scaled down version of the original image
    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)

//      inJustDecodeBounds set to false to load the actual bitmap
    options.inJustDecodeBounds = false

//      this options allow android to claim the bitmap memory if it runs low on memory
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)

    scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)

    // The source is drawn centred on the target and scaled about that centre: 1600×1200 into
    // 800×600 gives ratio 0.5, drawn at (−400, −300) to (1200, 900), which shrinks to (0, 0) to
    // (800, 600).
    val ratioX = actualWidth / options.outWidth.toFloat()
    val ratioY = actualHeight / options.outHeight.toFloat()
    val middleX = actualWidth / 2.0f
    val middleY = actualHeight / 2.0f

    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

    val canvas = Canvas(scaledBitmap)
    canvas.matrix = scaleMatrix
    canvas.drawBitmap(bitmap, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

//  check the rotation of the image and display it properly
    val exif = ExifInterface(filePath)
    // A missing tag reads as 0; of the EXIF values only 3, 6 and 8 (180°, 90° and 270° turns)
    // rotate, and any other value, mirrored ones included, leaves the image as drawn.
    val orientation = exif.getAttributeInt(
        ExifInterface.TAG_ORIENTATION, 0
    )
    val matrix = Matrix()
    when (orientation) {
        3 -> {
            matrix.postRotate(180F)
        }
        6 -> {
            matrix.postRotate(90F)
        }
        8 -> {
            matrix.postRotate(270F)
        }
    }
    // For 90° and 270° the output's width and height swap, so 800×600 is saved as 600×800.
    val bmp = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)

    // use closes the stream even if compress throws.
    FileOutputStream(outputImageUri).use { out ->
        bmp.compress(COMPRESS_FORMAT, QUALITY, out)
    }
}

@Suppress("DEPRECATION")
private fun getRealPathFromURI(context: Context, contentURI: String): String {
    val contentUri = Uri.parse(contentURI)
    // Falls back from the resolved path to the Uri's path component and finally to the raw string,
    // so a plain "/sdcard/a.jpg" passes through unchanged.
    return FileUtils.getPath(context, contentUri) ?: contentUri.path ?:  contentURI
}

/**
 * Takes the smaller rounded ratio of source to requested size, then raises it until the subsampled
 * pixel count is at most twice the requested count: 4000×3000 to 800×600 gives 5, and 12,000,000 /
 * 25 = 480,000 ≤ 960,000.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {

        val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }
    val totalPixels = (width * height).toFloat()
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}

/**
 * Bounding box used only when no required size is given.
 */
private const val MAX_HEIGHT = 600.0f
private const val MAX_WIDTH = 800.0f
private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
private const val QUALITY = 80
