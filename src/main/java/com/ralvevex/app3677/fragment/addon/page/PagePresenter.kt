/*
 * Passes a section request to the repository reached through the menu controller, together with
 * the presenter's coroutine context. Either result is routed back to the view first, and then the
 * view's loading indicator is hidden in both cases. isPagination is handed back unchanged so the
 * view can pass it to its adapter update.
 */
package com.ralvevex.app3677.fragment.addon.page

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.addon.TabSectionsItem

class PagePresenter(private val view: PageContract.View,
                    private val menuController: MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(
            tabId,
            lastSectionId,
            coroutineContext,
            onSuccess = {
                view.getSectionsSuccess(it, isPagination)
                view.hideLoading()
            },
            onFailed = { errorId, errorMsg ->
                view.getSectionsFail(errorId, errorMsg)
                view.hideLoading()
            }
        )
    }
}
