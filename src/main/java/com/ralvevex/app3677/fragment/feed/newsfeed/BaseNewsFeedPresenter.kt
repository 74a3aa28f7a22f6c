/*
 * Runs the news feed screen. Delete, like and paged list requests go to the feed repository on the
 * presenter's coroutine context, and their results are sent to the view. It builds the share text
 * and keeps a ShareHelper alive until the permission callback arrives. It also reads pending new,
 * edited, owner and comment-count updates from four local repositories and passes them to the
 * view. Each of those repositories is created on its first poll and registered with addCloseable,
 * and paging relies on a single lastId cursor.
 */
package com.ralvevex.app3677.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3677.db.repository.feed.CommentCounterRepository
import com.ralvevex.app3677.db.repository.feed.EditFeedRepository
import com.ralvevex.app3677.db.repository.feed.EditOwnerRepository
import com.ralvevex.app3677.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.feed.FeedModelMock
import com.ralvevex.app3677.model.settings.NavigationItem
import com.ralvevex.app3677.util.ShareHelper
import com.ralvevex.app3677.util.extension.model.feed.descriptionByType
import com.ralvevex.app3677.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter (private val view: BaseNewsFeedContract.View,
                              private val menuController: MenuController)
    : BaseNewsFeedContract.Presenter() {

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }

    private val feedRepository = menuController.feedRepository
    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings
    private val serverScreenTitle = menuController.menuConfigStorage.
            findNavigationItemTitleByType(NavigationItem.MenuType.FEED)

    /**
     * Paging cursor: the id of the last item of the latest non-empty page, or null to start from
     * the first page.
     */
    private var lastId: Int? = null
    /**
     * Kept between shareFeed and onRequestPermissionsResult so that a permission grant can resume
     * the same share; it is cleared after that callback.
     */
    private var shareHelper: ShareHelper? = null

    private val likesStorage: LikesConterSharePrefStorage by lazy {
        menuController.likeStorage
    }

    private var incomingFeedRepository: IncomingFeedRepository? = null

    private var editOwnerRepository: EditOwnerRepository? = null

    private var commentCounterRepository: CommentCounterRepository? = null

    private var editFeedRepository: EditFeedRepository? = null

    override fun onPause() {
        Timber.tag(TAG).v("onPause")
        // Cancels any running share task while paused; the helper reference itself is kept.
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.tag(TAG).v("shareFeed")
        shareHelper = ShareHelper(fragment, getSharedText(model), model.getFirstAttachment(),
                menuController.fileRepository, appBrand)
        shareHelper!!.share()
    }

    private fun getSharedText(model: FeedModel): String {
        // With a replaceableKey set, the text is the feed's description, a newline, then a link
        // built from the share config and the feed id (id 42 gives a link for "42"); otherwise it
        // is only the configured app text.
        return if (appSettings.shareConfig.replaceableKey != null) {
            "${model.descriptionByType()}\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())}"
        } else {
            appSettings.shareConfig.app
        }
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.tag(TAG).v("requestFeedDelete")
        // The view hears about the deletion only after the repository reports success, and it
        // receives the model that was passed in.
        feedRepository.deleteFeed(feed.id, coroutineContext, onSuccess = {
            view.onFeedDeleted(feed)
        }, onFailed = { code, message ->
            view.showErrorMessage(code, message)
        })
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.tag(TAG).v("requestToggleLike")
        // A new subscriber is made for each toggle and is given the adapter along with the feed;
        // its success and error go to the view.
        ToggleLikeSubscriber(feedRepository)
                .request(coroutineContext, feed, adapter,
                        success = {
                            view.likeRequestSuccess(feed)
                        }, onErrorListener = { code, message ->
                    view.showErrorMessage(code, message)
                })
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.tag(TAG).v("onRequestPermissionsResult")
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Only the first permission result after a share is forwarded; later results are
            // dropped until shareFeed runs again.
            shareHelper = null
        }
    }

    override fun getStoredFeedModel() {
        // When nothing is stored, a FeedModelMock(-1, -1) is passed, so the view always gets a
        // model.
        val model = likesStorage.getCount() ?: FeedModelMock(-1, -1)
        view.updateLikeCounter(model)
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        // Created on first call and registered with addCloseable once, so it is closed together
        // with the presenter.
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository()
            addCloseable(incomingFeedRepository!!)
        }
        incomingFeedRepository?.let {
            // Delivers at most one pending item per call and removes it afterwards so it is not
            // shown twice; callers must poll again to drain more.
            val feed = it.first()
            if (feed != null) {
                view.addNewFeed(feed)
                it.remove(feed)
            }
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        editOwnerRepository?.let {
            // Same one-item-per-call rule: the owner update is removed only after the view has
            // received it.
            val userModel = it.first()
            if (userModel != null) {
                view.updateOwnerData(userModel)
                it.remove(userModel)
            }
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }

        commentCounterRepository?.let {
            // A counter that has been delivered is removed, so each counter reaches the view once.
            val counter = it.first()
            if (counter != null) {
                view.updateCommentCounter(counter)
                it.remove(counter)
            }
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository()
            addCloseable(editFeedRepository!!)
        }
        editFeedRepository?.let {
            // A pending edit is handed to the view and then removed from the repository.
            val editFeed = it.first()
            if (editFeed != null) {
                view.editFeed(editFeed)
                it.remove(editFeed)
            }
        }
    }

    override fun canUserPostFeed() = appSettings.canUserPostFeed

    override fun serverScreenTitle() = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load (isPagination false) resets the cursor to null; pagination keeps it. For
        // example, pages ending at ids 30 and then 20 make the next paged request use 20.
        lastId = if (isPagination) lastId else null

        // Both callbacks hide loading before they notify the view; on failure, a null or empty
        // message is replaced with the fixed text ERROR_APPLICATION_IS_STOPPED.
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext, onSuccess = { response ->
            response.data?.let {
                // An empty or null page leaves the cursor unchanged, so the next paged request
                // asks for the same position again.
                if (it.isNotEmpty()) {
                    lastId = it.last().id
                }
            }
            view.hideLoading()
            view.onFeedPaginationInfoResponseSuccess(response, isPagination)
        }, onFailed = { code, message ->
            view.hideLoading()
            val msg = if (message.isNullOrEmpty()) {
                "ERROR_APPLICATION_IS_STOPPED"
            } else {
                message
            }
            view.onFeedListRequestError(code, msg)
        })
    }
}
