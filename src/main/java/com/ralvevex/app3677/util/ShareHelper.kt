/*
 * Picks a sharing strategy once, at construction, from the attachment: video or image attachments
 * with a file name get a file-based provider, and everything else shares plain text. share() asks
 * the provider whether external storage is needed; if so, it requests WRITE_EXTERNAL_STORAGE
 * through PermissionHelper and runs the share only on grant, otherwise it runs it at once. The
 * host fragment must forward its permission results to onRequestPermissionsResult for the granted
 * path to fire. The executor from the last run is kept so attemptCancelTask can stop it.
 */
package com.ralvevex.app3677.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app3677.R
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.executor.ShareExecutor
import com.ralvevex.app3677.executor.ShareImageExecutor
import com.ralvevex.app3677.executor.ShareVideoExecutor
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.serverattachment.ServerAttachment
import com.ralvevex.app3677.model.settings.ShareConfig
import com.ralvevex.app3677.model.settings.appbrand.AppBrand
import com.ralvevex.app3677.model.settings.appbrand.localWatermark
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(
    private val fragment: Fragment,
    shareText: String,
    attachment: ServerAttachment?,
    requestManager: FileRepository?,
    appBrand: AppBrand
) {

    /**
     * Requires the fragment to be attached when this helper is built; a detached fragment has a
     * null context and construction throws.
     */
    private val context = fragment.context ?: throw NullPointerException()
    private var permissionHelper: PermissionHelper? = null
    private var shareTaskProvider: ShareTaskProvider? = null
    private var shareExecutor: ShareExecutor? = null

    init {
        val fileName = attachment?.fileName
        // A null attachment or a null or empty file name falls back to text; so do attachment
        // types other than VIDEO and IMAGE.
        shareTaskProvider = if (attachment == null || fileName.isNullOrEmpty()) {
            TextShareTaskProvider(context, shareText)
        } else {
            when(attachment.type) {
                // A video attachment needs a non-null requestManager, otherwise the !! throws
                // during construction.
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, fileName, shareText)
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, fileName, shareText)
                else -> TextShareTaskProvider(context, shareText)
            }
        }
    }

    /**
     * provide returns the executor to keep for later cancellation, or null when the work is
     * already dispatched or there is nothing to share; needExternalStorage decides whether share()
     * gates on the storage permission.
     */
    interface ShareTaskProvider {
        fun provide(): ShareExecutor?
        fun needExternalStorage(): Boolean
    }

    private class TextShareTaskProvider(
        private val context: Context,
        private val shareText: String
    ) : ShareTaskProvider {

        /**
         * Fires the text share on the io scheduler and forgets it, returning null so
         * attemptCancelTask has nothing to cancel.
         */
        override fun provide(): ShareExecutor? {
            Observable.fromCallable {
                startShareTextIntent(context, shareText)
                return@fromCallable null
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
            return null
        }

        override fun needExternalStorage() = false

    }

    private class VideoShareTaskProvider(
        private val context: Context,
        private val requestManager: FileRepository,
        private val shareVideoName: String,
        private val shareText: String
    ) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            return if (shareVideoName.isEmpty()) {
                null
            } else {
                ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
            }
        }

        override fun needExternalStorage() = true

    }

    private class ImageShareTaskProvider(
        private val context: Context,
        private val appBrand: AppBrand,
        private val shareImageName: String,
        private val shareText: String
    ) : ShareTaskProvider {

        override fun provide(): ShareExecutor? {
            return if (shareImageName.isEmpty()) {
                 null
            } else {
                ShareImageExecutor(context, shareText, shareImageName, getLogoFile())
            }
        }

        override fun needExternalStorage() = true

        /**
         * Uses the downloaded watermark only when the brand defines one, its local path is
         * non-empty and the file exists; for example, a brand watermark whose file is not yet on
         * disk yields null.
         */
        private fun getLogoFile(): File? {
            val logoFileLocation = appBrand.localWatermark(context)
            return if (!appBrand.watermark.isNullOrEmpty() &&
                !logoFileLocation.isNullOrEmpty() && File(logoFileLocation).exists()
            ) {
                Timber.d("getLogoFile, return local file")
                File(logoFileLocation)
            } else {
                Timber.d("getLogoFile, null, use drawable")
                null
            }
        }
    }

    /**
     * Stores the executor so a later attemptCancelTask can reach it; a null executor simply means
     * no share is started here.
     */
    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        shareExecutor = shareTaskProvider!!.provide()
        shareExecutor?.share()
    }

    fun share() {
        Timber.d("attemptImageShare")
        // init always assigns a provider, so the throw is reached only if that assignment is
        // changed.
        if (shareTaskProvider?.needExternalStorage() ?: throw NullPointerException()) {
            // Each call builds a fresh PermissionHelper, replacing any previous one, so only the
            // latest request gets forwarded results; denial shows a toast instead of sharing.
            permissionHelper = PermissionHelper(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                object : OnPermissionGrantedListener {

                    override fun onPermissionGranted() {
                        executeShare()
                    }
                },
                PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)
            )
            permissionHelper?.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    /**
     * No-op when share() never needed the permission, since permissionHelper then stays null.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Cancels only an executor that exists and is not already cancelled; text shares leave it
     * null.
     */
    fun attemptCancelTask() {
        if (shareExecutor != null &&
            !shareExecutor?.isCancelled()!!) {
            shareExecutor!!.cancel()
        }
    }

    companion object {
        /**
         * Replaces every occurrence of the key in the pattern, e.g. pattern "feed/KEY", key "KEY",
         * feedId "42" gives "feed/42"; if either value is missing, the plain app link is returned.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String) : String {
            val replaceableKey = shareConfig.replaceableKey
            val feedPattern = shareConfig.feedPattern
            return if (replaceableKey != null && feedPattern != null) {
                feedPattern.replace(replaceableKey, feedId)
            } else {
                shareConfig.app
            }
        }
    }

}
