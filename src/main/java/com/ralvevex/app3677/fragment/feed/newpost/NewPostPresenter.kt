/*
 * Drives the new-post screen: it sends new or edited feed entries, uploads image or video
 * attachments, and builds an Open Graph link preview for a URL the user has just typed. The feed
 * and file repositories come from the MenuController, and each request takes the presenter's
 * coroutineContext plus success and error callbacks that report back to the view. After a
 * successful post or edit, the server response is added to a local database repository that is
 * registered with addCloseable. The isOgiUrlExists flag is shared between executeOgiRequest and
 * setOgiExists, so at most one preview is fetched until the view clears it.
 */
package com.ralvevex.app3677.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.db.repository.feed.EditFeedRepository
import com.ralvevex.app3677.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app3677.model.OpenGraph
import com.ralvevex.app3677.model.feed.EditFeedModel
import com.ralvevex.app3677.model.feed.NewFeedModel
import com.ralvevex.app3677.model.file.ServerAttachmentType
import com.ralvevex.app3677.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app3677.util.parseHtmlForOgTags
import timber.log.Timber
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class NewPostPresenter(private val view: NewPostContract.View, menuController: MenuController) : NewPostContract.Presenter() {

    private val feedRepository: FeedRepository
    private val fileRepository: FileRepository

    /**
     * Set true only after a page is fetched and parsed; while true, no further previews are
     * requested.
     */
    private var isOgiUrlExists: Boolean = false

    init {
        feedRepository = menuController.feedRepository
        fileRepository = menuController.fileRepository
    }

    override fun postFeed(feed: NewFeedModel) {
        Timber.tag(TAG).v("postFeed")
        // A new IncomingFeedRepository is made per success and handed to addCloseable, so its
        // lifetime is tied to the presenter.
        feedRepository.postFeed(feed, coroutineContext, { response ->
                view.onFeedPostSuccess()
                val incomingFeedRep = IncomingFeedRepository()
                addCloseable(incomingFeedRep)
                incomingFeedRep.add(response)
            }, view::onFeedRequestError)
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.tag(TAG).v("editFeed")
        feedRepository.editFeed(feed, coroutineContext, { response ->
                view.onFeedEditSuccess()
                val editFeedRep = EditFeedRepository()
                addCloseable(editFeedRep)
                editFeedRep.add(response)
            }, view::onFeedRequestError)
    }

    override fun cancelUpload() {
        // Cancels by running the presenter's onDestroy rather than a dedicated cancel call.
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.tag(TAG).v("upload $attachment")
        // Only IMAGE and VIDEO are accepted; any other type throws IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        // Runs only when the text ends in a space, i.e. right after a word is finished.
        if (text.isNotEmpty()) {
            val lastSymbol = text.takeLast(1)
            if (" " == lastSymbol) {

                val lastWord = text.split(" ".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray().lastOrNull() ?: return

                // isUrlValid needs a scheme, so "a.com" fails with MalformedURLException and
                // nothing is fetched.
                if (!isOgiUrlExists && isUrlValid(lastWord)) {
                    feedRepository.getWebPage(lastWord, coroutineContext, { response ->
                            try {
                                val htmlStr = response.string()
                                val openGraphLink = parseHtmlForOgTags(htmlStr)
                                val openGraph = OpenGraph(openGraphLink.title,
                                        openGraphLink.description,
                                        openGraphLink.image,
                                        openGraphLink.url)
                                // getOgView makes a fresh preview view for each successful fetch.
                                view.setupOgView(view.getOgView(), openGraph)
                                isOgiUrlExists = true
                            } catch (ioException: IOException) {
                                ioException.printStackTrace()
                            }
                        }, {_, _ -> })
                }
            }
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    private fun isUrlValid(url: String): Boolean {
        return try {
            URL(url).toURI()
            true
        } catch (e: MalformedURLException) {
            false
        } catch (e: URISyntaxException) {
            false
        }
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.tag(TAG).v("uploadImage $imageFile")
        // Only the first uploaded file is used; an empty response reaches neither view callback.
        fileRepository.uploadImage(imageFile, coroutineContext, { response ->
                val uploadedFile = response.firstOrNull()
                uploadedFile?.let {
                    view.onUploadSuccess(uploadedFile)
                }
            }, view::onUploadError)
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.tag(TAG).v("uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext, { response ->
                val uploadedFile = response.firstOrNull()
                uploadedFile?.let {
                    view.onUploadSuccess(it)
                }
            }, view::onUploadError)
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }
}
