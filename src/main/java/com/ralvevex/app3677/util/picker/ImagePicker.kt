/*
 * Builds chooser intents for taking a photo, picking from the gallery, or both, and compresses the
 * chosen image into a JPEG file. The take-photo intent asks the camera app to write to a
 * caller-given Uri. After the result, getCompressedImageFromResult uses the Uri in the returned
 * Intent when there is one and otherwise that file, then writes to a given path or a new random
 * name in the project directory.
 */
package com.ralvevex.app3677.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.createIntentList
import java.io.File
import java.util.UUID

fun getPickImageIntent(context: Context, filePath: Uri): Intent? {
    return createChooser(context, takePhotoIntent(filePath), imageFromGalleryIntent())
}

/**
 * Returns null when no entry comes back from createIntentList, so callers must handle a missing
 * chooser.
 */
private fun createChooser(context: Context, vararg pickerIntents: Intent): Intent? {

    val allIntents = ArrayList<Intent>()

    pickerIntents.forEach { allIntents.addAll(createIntentList(context, it)) }

    var chooserIntent: Intent? = null

    if (allIntents.size > 0) {
        // The last collected intent becomes the chooser's main target and the rest go in as
        // initial intents; with three entries, the third is main and the first two are extras.
        chooserIntent = Intent.createChooser(allIntents.removeAt(allIntents.size - 1), context.getString(R.string.CHOOSE_OPTION))
        // Add all other intents
        chooserIntent!!.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            allIntents.toTypedArray<Parcelable>()
        )
    }

    return chooserIntent
}

private fun takePhotoIntent(filePath: Uri): Intent {
    val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true)
    // The photo is written to filePath, so the result Intent may carry no data.
    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath)
    return takePhotoIntent
}

fun getTakePhotoPickerIntent(context: Context, filePath: Uri): Intent? {
    return createChooser(context, takePhotoIntent(filePath))
}

private fun imageFromGalleryIntent(): Intent {
    return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
}

fun getImageGalleryPickerIntent(context: Context): Intent? {
    return createChooser(context, imageFromGalleryIntent())
}

fun getCompressedImageFromResult(context: Context, imageReturnedIntent: Intent?, filePath: Uri?, definedOutputPath: String?, requiredSize: Point?): String {
    // With no data in the result, the capture file given to the camera is rebuilt as a file Uri;
    // any Uri in the result wins over it.
    val selectedImage: Any? = if (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.data == null)) {
            Uri.fromFile(filePath?.let {
                File(it.path)
            })
        } else {
            imageReturnedIntent?.data
        }
    // A random UUID name keeps each result from overwriting an earlier one.
    val outputFilePath = definedOutputPath ?: Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    compressImage(context, selectedImage.toString(), outputFilePath, requiredSize)
    return outputFilePath
}

/**
 * Skips Intent handling: the caller passes the image location as a string, which compressImage
 * resolves itself.
 */
fun getCompressedImageFromResultEditProfile(context: Context, selectedImage: String, definedOutputPath: String?, requiredSize: Point?): String {
    val outputFilePath = definedOutputPath ?: Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    compressImage(context, selectedImage, outputFilePath, requiredSize)
    return outputFilePath
}

private const val MEDIA_STORE_RETURN_DATA = "return-data"
