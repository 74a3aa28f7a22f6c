/*
 * Defines how the addon page screen and its presenter talk: the presenter starts page loading,
 * title lookup and share-email sending, and the view gets each outcome through a matching success
 * or error callback.
 */
package com.ralvevex.app3677.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.addon.AppPageModel
import com.ralvevex.app3677.model.addon.PageEmailModel

interface AddonContract {
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onAddonRequestSuccess(model: AppPageModel)
        /**
         * Both error arguments are nullable, so an implementation must handle a failure that
         * carries neither an id nor a message.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)
        fun onSharePageSuccess()
        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getTitle(pageId: Int): String
        abstract fun requestAppPages()
        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }
}
