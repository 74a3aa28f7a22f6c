/*
 * Wraps AddonApi calls in callback form. Each method starts the request and passes its Deferred,
 * the caller's coroutine context, the success and failure callbacks and the shared
 * TokenErrorHandler to runAsync or runWithoutResultAsync. Every method returns Unit, so callers
 * cannot cancel a request through this class.
 */
package com.ralvevex.app3677.component.network.repository

import com.ralvevex.app3677.component.network.TokenErrorHandler
import com.ralvevex.app3677.component.network.api.AddonApi
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.addon.AppPageModel
import com.ralvevex.app3677.model.addon.PageEmailModel
import com.ralvevex.app3677.model.addon.TabSectionsItem
import com.ralvevex.app3677.util.extension.runAsync
import com.ralvevex.app3677.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class AddonRepository(private val addonApi: AddonApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    fun getAppPages(pageId: Int,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AppPageModel) -> Unit,
                    onFailed: (error: Int, body: String) -> Unit) {
        addonApi.getAppPages(pageId)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getTabSections(tabId: Int,
                       lastSectionId: Int?,
                       coroutineContext: CoroutineContext,
                       onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
                       onFailed: (error: Int, body: String) -> Unit) {
        // lastSectionId may be null and is passed to the API unchanged.
        addonApi.getTabSections(tabId, lastSectionId).runAsync(coroutineContext, onSuccess, onFailed,
            tokenErrorHandler)
    }

    fun sendSharePage(pageEmailModel: PageEmailModel,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (error: Int, body: String) -> Unit) {
        // Uses the no-result runner, so onSuccess takes no arguments and any response body is not
        // handed to the caller.
        addonApi.sendSharePage(pageEmailModel).runWithoutResultAsync(coroutineContext, onSuccess,
            onFailed, tokenErrorHandler)
    }
}
