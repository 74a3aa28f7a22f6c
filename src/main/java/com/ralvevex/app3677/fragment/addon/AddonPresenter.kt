/*
 * Loads the app page for the fixed pageId and sends share-page emails through the AddonRepository
 * taken from the MenuController, passing the presenter's coroutineContext to each call. Results go
 * straight back to the view's callbacks, and a loaded page is also kept in appPage.
 */
package com.ralvevex.app3677.fragment.addon

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.component.network.repository.AddonRepository
import com.ralvevex.app3677.model.addon.AppPageModel
import com.ralvevex.app3677.model.addon.PageEmailModel
import timber.log.Timber

class AddonPresenter(private val view: AddonContract.View,
                     private val menuController: MenuController,
                     private val pageId: Int
) : AddonContract.Presenter() {

    private val addonRepository: AddonRepository = menuController.addonRepository
    /**
     * Set only when a page load succeeds, so reading it before then throws.
     */
    private lateinit var appPage: AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addonRepository.getAppPages(pageId, coroutineContext, {
            appPage = it
            view.onAddonRequestSuccess(it)
        }, view::onAddonRequestError)
    }

    override fun getTitle(pageId: Int) : String {
        // The lookup uses this method's argument, not the pageId given to the constructor.
        return menuController.menuConfigStorage.findNavigationItemTitleById(pageId)
    }

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, view::onSharePageSuccess, view::onSharePageFail)
    }
}
