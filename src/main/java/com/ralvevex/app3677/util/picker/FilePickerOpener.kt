/*
 * Opens a system chooser for any file type from a fragment and turns the picked item into a file
 * Uri. openPicker starts the chooser with the request code given in the constructor; the host's
 * onActivityResult must check that code and pass the returned Intent here. onActivityResult
 * resolves a local path, rejects items it can't resolve and files over the size cap with a toast,
 * and hands the rest to the listener.
 */
package com.ralvevex.app3677.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.util.toast.ToastType
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.toast.showToast
import java.io.File
import life.knowledge4.videotrimmer.utils.FileUtils

class FilePickerOpener(private val mRequestCode: Int) {

    fun openPicker(fragment: Fragment) {
        val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
        val context = fragment.context
        try {
            fragment.startActivityForResult(
                Intent.createChooser(
                    fileIntent, context!!.getString(R.string.CHOOSE_OPTION)
                ), mRequestCode
            )
        } catch (e: ActivityNotFoundException) {
            // Reached when no activity can handle the chooser; the user only gets an info toast.
            showToast(context!!, "Please install a File Manager", ToastType.INFO)
        }
    }

    fun onActivityResult(
        context: Context,
        data: Intent?,
        resourceUriListener: ResourceUriListener
    ) {
        try {
            val path = FileUtils.getPath(context, data?.data)
            // A null data Intent or an item with no resolvable path ends here, so the listener is
            // not called.
            if (path.isNullOrEmpty()) {
                showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }
            val file = File(path)
            // Files larger than the cap are refused with an error toast that shows the limit in
            // MB.
            if (file.length() > MAX_FILE_SIZE_BYTES) {
                showErrorToast(context, null, context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB))
            } else {
                resourceUriListener.onUriReceived(Uri.fromFile(file))
            }
        } catch (e: SecurityException) {
            showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }

    companion object {
        private const val MAX_FILE_SIZE_MB = 50L
        /**
         * Decimal megabytes: 50 MB is 50,000,000 bytes, so a 52,428,800-byte (50 MiB) file is
         * already too large.
         */
        private const val MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1_000_000L
    }
}
