/*
 * Declares the Retrofit endpoints for configurable app pages: loading a page config, paging
 * through a tab's sections and emailing a shared page, each returned as a Deferred to await in a
 * coroutine.
 */
package com.ralvevex.app3677.component.network.api

import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.addon.AppPageModel
import com.ralvevex.app3677.model.addon.PageEmailModel
import com.ralvevex.app3677.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    /**
     * Passing null for lastSectionId drops that query parameter from the request URL.
     */
    @GET("AppPage/Sections")
    fun getTabSections(
        @Query("tabId") tabId: Int,
        @Query("lastSectionId") lastSectionId: Int?
    ): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>

}
