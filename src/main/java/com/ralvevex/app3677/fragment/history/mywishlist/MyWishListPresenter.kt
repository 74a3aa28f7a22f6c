/*
 * Passes view requests to the repositories on the presenter's coroutineContext and hands each
 * result or error back to the view, then calls hideLoading for page requests. It keeps lastId, the
 * wishId of the last item in the most recent non-empty page, and sends it as the cursor for the
 * next page.
 */
package com.ralvevex.app3677.fragment.history.mywishlist

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.history.WishModel
import timber.log.Timber

class MyWishListPresenter(
    private val view: MyWishListContract.View,
    private val menuController: MenuController
) : MyWishListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        // The deletion is keyed by the item's productId rather than its wishId. Errors go straight
        // to showErrorToast, and no hideLoading call follows them.
        menuController.shopRepository.deleteProductFromWishlist(
            model.productId, coroutineContext,
            {
                view.onProductRemovedFromWishList(model)
            },
            view::showErrorToast
        )
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        // For example, the first load sends null, and a page ending with wishId 42 stores 42. The
        // next pagination call then sends 42, while a refresh sends null again. A null or empty
        // page leaves lastId unchanged.
        lastId = if (isPagination) lastId else null

        menuController.myAccountRepository.getMyWishListPaginationInfo(
            lastId, coroutineContext,
            { response ->
                response.data?.takeIf { it.isNotEmpty() }?.let {
                    lastId = it.last().wishId
                }
                // lastId is updated before the view is notified, so a load-more started from that
                // callback already uses the new cursor.
                view.onWishListPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }, { code, message ->
                view.showErrorToast(code, message)
                view.hideLoading()
            }
        )
    }

}
