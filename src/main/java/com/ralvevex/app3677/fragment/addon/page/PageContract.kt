/*
 * Declares both sides of the sections screen. The presenter takes a request for one tab's sections
 * after an optional last section id. The view receives either a page of sections with its
 * pagination flag, or an error id and message.
 */
package com.ralvevex.app3677.fragment.addon.page

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.addon.TabSectionsItem

interface PageContract {

    abstract class Presenter : BasePresenter() {

        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }

    interface View : BasePaginationListView {

        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)

        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }
}
