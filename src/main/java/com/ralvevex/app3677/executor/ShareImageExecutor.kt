/*
 * Shares a remote image. It shows a progress dialog, then on the IO scheduler loads the image at a
 * 1080 by 1080 target size, adds a watermark with the optional logo, saves it under the project
 * directory and notifies the media store. Back on the main thread it closes the dialog and either
 * starts the share intent or shows an error toast. An empty image name makes the chain emit
 * nothing, so no dialog appears. The resulting subscription is stored for the base class's cancel
 * handling.
 */
package com.ralvevex.app3677.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.addWaterMark
import com.ralvevex.app3677.util.getResizedBitmap
import com.ralvevex.app3677.util.imageUrl
import com.ralvevex.app3677.util.notifyMediaStorage
import com.ralvevex.app3677.util.saveBitmap
import com.ralvevex.app3677.util.startShareImageIntent
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showToast

import java.io.File
import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class ShareImageExecutor(context: Context, text: String, imageName: String, logoFile: File?) :
        BaseShareExecutor(context) {

    private val shareImage: ShareImage =
            ShareImage(imageName, text, logoFile)

    companion object {
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }

    override fun share() {
        // The filter runs first, so an empty name ends the chain quietly. The first doOnNext runs
        // on the subscribing thread, and because it shows the dialog, share() must be called from
        // the main thread.
        subscription = Observable.just(shareImage)
                .filter { it.imageName.isNotEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A null result means the load hit an out-of-memory or IO error, both caught
                    // in downloadBitmap.
                    val bitmap: Bitmap? = downloadBitmap()
                    if (bitmap != null) {
                        // The !! makes a null watermark result throw inside flatMap. That error
                        // reaches the handler below, which only closes the dialog and shows no
                        // toast.
                        val bitmapWithWaterMark: Bitmap = addWaterMark(context,
                                bitmap,
                                shareImage.logoFile)!!
                        // The path is PROJECT_DIR followed directly by the image name, with no
                        // separator added here.
                        val imageFilePath = Configuration.PROJECT_DIR + shareImage.imageName
                        val imageFile: File? = saveBitmap(bitmapWithWaterMark, imageFilePath)
                        notifyMediaStorage(context, imageFile)
                        return@flatMap Observable.just(imageFilePath)
                    } else {
                        // emit null so the error toast below is shown
                        return@flatMap Observable.just<String?>(null)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { imageFilePath ->
                    tryCloseProgress()
                    // A null path comes only from a failed load, which is reported with the
                    // IMAGE_TOO_BIG message.
                    if (imageFilePath != null) {
                        startShareImageIntent(context,
                                imageFilePath,
                                shareImage.text)
                    } else {
                        showToast(context,
                                R.string.IMAGE_TOO_BIG,
                                ToastType.ERROR)
                    }
                }
                .subscribe({ }, { error ->
                    Timber.e(error, "ERROR: share")
                    // Any exception thrown in the chain ends up here. The dialog is closed and the
                    // error is only logged.
                    tryCloseProgress()
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")
        // Uses the dialog's own context to look up the message string.
        val context = progressDialog.context
        progressDialog.setMessage(context.resources.getString(
                R.string.PREPARING_IMAGE))
        progressDialog.show()
    }

    /**
     * Catches OutOfMemoryError as well as IOException, so an oversized image yields null instead
     * of crashing the process.
     */
    private fun downloadBitmap(): Bitmap? {
        Timber.d("downloadBitmap")
        return try {
            getResizedBitmap(context,
                    Uri.parse(imageUrl(shareImage.imageName)),
                    TARGET_WIDTH,
                    TARGET_HEIGHT)
        } catch (error: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
