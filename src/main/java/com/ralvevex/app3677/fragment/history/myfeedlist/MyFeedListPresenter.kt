/*
 * Presenter for the user's own feed list: it pages through the account's feeds, toggles likes,
 * shares and deletes feeds, and reports every result or error back to the view. The repositories,
 * brand and settings are read once from the menu controller when it is built. The paging cursor
 * lastId is cleared on a fresh request and moved forward after each non-empty page. The current
 * share helper is kept so that onPause can cancel its task.
 */
package com.ralvevex.app3677.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import com.ralvevex.app3677.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.feed.FeedModel
import com.ralvevex.app3677.model.settings.AppSettings
import com.ralvevex.app3677.model.settings.appbrand.AppBrand
import com.ralvevex.app3677.util.ShareHelper
import com.ralvevex.app3677.util.extension.model.feed.descriptionByType
import com.ralvevex.app3677.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                          private val menuController: MenuController) : MyFeedListContract.Presenter() {

    /**
     * Replaced on every share, so onPause can cancel only the most recent share task.
     */
    private var shareHelper: ShareHelper? = null
    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    /**
     * Paging cursor: the id of the last feed on the latest non-empty page, or null before the
     * first page or after a fresh request.
     */
    private var lastId: Int? = null
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        // The like request runs on this presenter's coroutine context and is given the adapter,
        // and any failure reaches the view as an error code and text.
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter) { code, errorText ->
            view.showErrorMessage(code, errorText)
        }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.getFirstAttachment(), menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // On success the view gets the deleted feed back so it can drop it, and errors go straight
        // to showErrorMessage.
        this.feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    private fun getSharedText(model: FeedModel): String {
        // Share text is the feed's description, a newline, then a link built from the share config
        // and the feed id.
        return "${model.descriptionByType()}\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())}"
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A fresh request clears the cursor so the first page is loaded again, while paging keeps
        // it: after a page ending in id 42, the next paging call sends 42.
        lastId = if (isPagination) lastId else null
    myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext, { it: PaginationResponse<FeedModel> ->
        it.getData()?.let { list -> if (list.isNotEmpty()) lastId = list.last().id }
        view.onFeedPaginationInfoResponseSuccess(it, isPagination)
        view.hideLoading()
    },
        { code, errorText ->
            view.showErrorMessage(code, errorText)
            // Loading is hidden on the error path too, so the indicator never stays up after a
            // failure.
            view.hideLoading()
        })
    }
}
