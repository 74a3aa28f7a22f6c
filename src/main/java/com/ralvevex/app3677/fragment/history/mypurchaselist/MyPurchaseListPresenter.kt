/*
 * Loads the purchase history page by page and deletes purchases, using repositories reached
 * through MenuController and passing each result to the view. Paging keeps a cursor in lastId: a
 * fresh request clears it, and each non-empty page moves it to that page's last id.
 */
package com.ralvevex.app3677.fragment.history.mypurchaselist

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.PaginationResponse
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel
import timber.log.Timber

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController) : MyPurchaseListContract.Presenter() {

    // Id of the last loaded purchase, used as the cursor for the next page
    private var lastId: Int? = null

    override fun requestDeletePurchase(purchaseId: Int) {
        Timber.d("requestDeletePurchase")
        menuController.shopRepository.deletePurchase(purchaseId, coroutineContext, {
            view.onPurchaseDeleted(purchaseId)
        }, {
            errorId: Int?, errorMsg: String? ->
            view.showErrorToast(errorId, errorMsg)
        })
    }

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        // Example: a first page with ids 30, 25 and 20 leaves lastId = 20, which the next
        // paginated call sends; an empty page leaves the cursor unchanged.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, {
            response: PaginationResponse<PurchaseModel> ->
            val data = response.data
            if (data != null && data.isNotEmpty()) {
                lastId = data.last().id
            }
            view.onPurchasesPaginationInfoRequestSuccess(response, isPagination)
            // hideLoading runs on both outcomes, each time after the view has handled the result.
            view.hideLoading()
        }, {
            errorId: Int?, errorMsg: String? ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
