/*
 * Chained add calls register the listeners. An open call then runs the permission chain and starts
 * an activity for result under one of five private request codes. The two listeners are read in
 * onActivityResult, and the camera photo Uri is written before the camera starts and read when its
 * result returns. The helper whose permission request is waiting receives
 * onRequestPermissionsResult. saveState and restoreState must wrap recreation, or the camera
 * result arrives with a null photo Uri.
 */
package com.ralvevex.app3677.util.picker

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.Configuration
import com.ralvevex.app3677.R
import com.ralvevex.app3677.activity.VideoTrimmerActivity
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import timber.log.Timber
import java.io.File
import java.util.UUID

/**
 * Opens the camera or the gallery for a photo or a video, asking for the permissions first, and
 * hands the result to the picker's listener: a photo compressed into the project folder, or a
 * video, trimmed first by the user when it is longer than the upload limit. The fragment passes its permission and activity results on,
 * and its saved state, which keeps the file of a photo being taken.
 */
class PickerOpenerHelper {

    private var imageUriListener: ResourceUriListener? = null
    private var videoUriListener: ResourceUriListener? = null
    private var cameraPhotoUri: Uri? = null
    /**
     * Only one permission request waits at a time: first the camera helper, then the storage
     * helper, and this field names the one that gets the next grant result.
     */
    private var pendingPermissionHelper: AbstractPermissionHelper? = null

    fun addImagePicker(listener: ResourceUriListener): PickerOpenerHelper {
        imageUriListener = listener
        return this
    }

    fun addVideoPicker(listener: ResourceUriListener): PickerOpenerHelper {
        videoUriListener = listener
        return this
    }

    fun openPhotoCamera(fragment: Fragment) {
        requestPermissions(fragment, true) {
            // The Uri is stored before the intent is sent so that onActivityResult can find the
            // file; when no intent is returned, nothing starts.
            val photoUri = createCameraPhotoUri()
            cameraPhotoUri = photoUri
            getTakePhotoPickerIntent(fragment.context!!, photoUri)?.let {
                fragment.startActivityForResult(it, REQUEST_PHOTO_CAMERA)
            }
        }
    }

    fun openVideoCamera(fragment: Fragment) {
        requestPermissions(fragment, true) {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
            startIfResolved(fragment, intent, REQUEST_VIDEO_CAMERA)
        }
    }

    fun openGalleryPhotoPicker(fragment: Fragment) {
        requestPermissions(fragment, false) {
            getImageGalleryPickerIntent(fragment.context!!)?.let {
                fragment.startActivityForResult(it, REQUEST_PHOTO_GALLERY)
            }
        }
    }

    fun openGalleryVideoPicker(fragment: Fragment) {
        requestPermissions(fragment, false) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            startIfResolved(fragment, intent, REQUEST_VIDEO_GALLERY)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        pendingPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult, requestCode $requestCode, resultCode $resultCode")
        // Cancelled or failed picks end here, so the listeners only hear of successful results.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The camera result reads the file chosen in openPhotoCamera; the gallery result has
            // only the returned intent.
            REQUEST_PHOTO_CAMERA -> onPhotoReceived(fragment, data, cameraPhotoUri)
            REQUEST_PHOTO_GALLERY -> onPhotoReceived(fragment, data, null)
            // Videos longer than the upload limit are trimmed before they are handed on.
            REQUEST_VIDEO_CAMERA, REQUEST_VIDEO_GALLERY -> data?.data?.let {
                // If the limit were 60, a video of 75000 ms would exceed 60000 ms and go to the
                // trimmer, whose output returns under REQUEST_VIDEO_TRIM, while one of 45000 ms
                // would go straight to the listener.
                if (videoDurationMs(fragment, it) > Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC * 1000L) {
                    VideoTrimmerActivity.startForResult(fragment, REQUEST_VIDEO_TRIM, it)
                } else {
                    videoUriListener?.onUriReceived(it)
                }
            }
            // The trimmer's output is passed on without another duration check.
            REQUEST_VIDEO_TRIM -> data?.data?.let { videoUriListener?.onUriReceived(it) }
        }
    }

    fun saveState(outState: Bundle) {
        // Nothing is written when no photo is being taken, so a later restore sets the field to
        // null.
        cameraPhotoUri?.let { outState.putParcelable(CAMERA_PHOTO_URI, it) }
    }

    fun restoreState(savedInstanceState: Bundle) {
        cameraPhotoUri = savedInstanceState.getParcelable(CAMERA_PHOTO_URI)
    }

    /**
     * 0 when the video can't be read, so such a video is handed on untrimmed.
     */
    private fun videoDurationMs(fragment: Fragment, videoUri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            // Setting the source can throw for an unreadable Uri; finally releases the retriever
            // on every path.
            retriever.setDataSource(fragment.context, videoUri)
            // A missing or non-numeric duration also counts as 0.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            Timber.e(e, "videoDurationMs")
            0L
        } finally {
            retriever.release()
        }
    }

    private fun onPhotoReceived(fragment: Fragment, data: Intent?, photoUri: Uri?) {
        // A fragment that has already lost its context drops the photo without telling the
        // listener.
        val context = fragment.context ?: return
        val imagePath = getCompressedImageFromResult(context, data, photoUri, null, null)
        imageUriListener?.onUriReceived(Uri.fromFile(File(imagePath)))
    }

    /**
     * The camera also needs the camera permission; every picker writes to the project folder.
     */
    private fun requestPermissions(fragment: Fragment, withCamera: Boolean, onGranted: () -> Unit) {
        // The listeners are built inside out: a storage grant runs the caller's action, and a
        // camera grant starts the storage request.
        val onStorageGranted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // The project folder is made only after storage access is granted, right before
                // the action that writes into it.
                File(Configuration.PROJECT_CAMERA_DIR).mkdirs()
                onGranted()
            }
        }
        val storageHelper = WriteStoragePermissionHelper()
        val onCameraGranted = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // The pending helper is switched before the storage request, so the storage result
                // is routed here and not to the camera helper.
                pendingPermissionHelper = storageHelper
                storageHelper.requestPermission(fragment, onStorageGranted, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
            }
        }
        if (withCamera) {
            val cameraHelper = CameraPermissionHelper()
            pendingPermissionHelper = cameraHelper
            cameraHelper.requestPermission(fragment, onCameraGranted, R.string.PERMISSION_CAMERA)
        } else {
            // Gallery pickers skip the camera step and go straight to the storage request.
            onCameraGranted.onPermissionGranted()
        }
    }

    private fun startIfResolved(fragment: Fragment, intent: Intent, requestCode: Int) {
        // An intent that no app can handle is not started, because startActivityForResult would
        // throw for it; only a debug log records this.
        if (intent.resolveActivity(fragment.context!!.packageManager) != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            Timber.d("no application for ${intent.action}")
        }
    }

    /**
     * A random name for each photo, so that a new capture does not overwrite an earlier file in
     * the folder.
     */
    private fun createCameraPhotoUri(): Uri =
            Uri.fromFile(File(Configuration.PROJECT_CAMERA_DIR, "${UUID.randomUUID()}.jpeg"))

    companion object {
        // Kept apart from the codes the screens use for their own requests.
        private const val REQUEST_PHOTO_CAMERA = 101
        private const val REQUEST_PHOTO_GALLERY = 102
        private const val REQUEST_VIDEO_CAMERA = 103
        private const val REQUEST_VIDEO_GALLERY = 104
        private const val REQUEST_VIDEO_TRIM = 105
        private const val CAMERA_PHOTO_URI = "CAMERA_PHOTO_URI"
    }
}
