/*
 * Shares a remote video. On subscription it shows a progress dialog and starts a FileRepository
 * download tied to a new Job. On success it writes the body to a fixed file name and opens the
 * share intent; on failure it shows an error toast. Cancelling the dialog cancels the Job and
 * unsubscribes. Both callbacks check the Job first, so a cancelled download produces no further
 * UI.
 */
package com.ralvevex.app3677.executor

import android.content.Context

import com.ralvevex.app3677.R
import com.ralvevex.app3677.component.network.ResponseSubscriber
import com.ralvevex.app3677.component.network.RetrofitException
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.util.startShareVideoIntent
import com.ralvevex.app3677.util.toast.showErrorToast
import com.ralvevex.app3677.util.writeResponseBodyToDisk

import kotlinx.coroutines.Job

import rx.Observable

import timber.log.Timber

class ShareVideoExecutor(context: Context, videoName: String, shareText: String,
                         private val requestManager: FileRepository) : BaseShareExecutor(context) {

    private val shareVideo: ShareVideo = ShareVideo(videoName, shareText)

    companion object {
        // Every share writes to this one file name, so each download overwrites the previous
        // video.
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }

    override fun share() {
        Timber.d("share")
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { videoToDownload ->
                    val downloadJob = Job()
                    // Replaces the base class's cancel listener, so cancelling the dialog also
                    // stops the download Job and not only the subscription.
                    progressDialog.setOnCancelListener {
                        downloadJob.cancel()
                        subscription?.unsubscribe()
                    }
                    requestManager.downloadVideo(videoToDownload.videoName, downloadJob, { responseBody ->
                        if (!downloadJob.isCancelled) {
                            // The Job check drops a result that arrives after the user cancelled.
                            tryCloseProgress()
                            val downloadedVideoFile = writeResponseBodyToDisk(context, SHARED_VIDEO_NAME, responseBody)
                            startShareVideoIntent(context, downloadedVideoFile, videoToDownload.shareText)
                        }
                    }, { errorId, errorMsg ->
                        if (!downloadJob.isCancelled) {
                            // Same Job check as the success path; the errorMsg argument is not
                            // used here.
                            tryCloseProgress()
                            showErrorToast(context, errorId)
                        }
                    })
                }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {
                    // The chain emits the ShareVideo right after starting the download, so this
                    // runs before the download finishes and only logs it.
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        // Errors from the Rx chain itself are only logged; download failures are
                        // handled by the callback above.
                        Timber.d(errorMsg)
                    }
                })
    }

    private fun showProgress() {
        Timber.d("showProgress")
        val context = progressDialog.context
        progressDialog.setMessage(context.resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }
}
