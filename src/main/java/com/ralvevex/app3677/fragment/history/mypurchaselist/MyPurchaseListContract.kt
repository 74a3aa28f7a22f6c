/*
 * Defines how the purchase-history list screen and its presenter talk to each other. The presenter
 * fetches pages of purchases or deletes one, and it reports back through the View callbacks.
 */
package com.ralvevex.app3677.fragment.history.mypurchaselist

import androidx.annotation.StringRes
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.BasePaginationListView
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {

        /**
         * isPagination is passed back unchanged from the request, so the view knows whether this
         * page continues an earlier one.
         */
        fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>,
                                                    isPagination: Boolean)

        fun onPurchaseDeleted(purchaseId: Int)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)

        abstract fun requestDeletePurchase(purchaseId: Int)
    }
}
