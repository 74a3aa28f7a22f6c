/*
 * Forwards the view's request for one purchase to the account repository and hands the outcome
 * back to the view.
 */
package com.ralvevex.app3677.fragment.history.mypurchaseinfo

import com.ralvevex.app3677.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseMyPurchaseInfoPresenter(private val view: BaseMyPurchaseInfoContract.View,
                                  private val myAccountRepository: MyAccountRepository)
    : BaseMyPurchaseInfoContract.Presenter() {

    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // The repository gets the presenter's coroutine context plus two view callbacks: a
        // received purchase goes to onPurchaseReceived, a failure to showErrorToast.
        myAccountRepository.getMyPurchaseProduct(purchaseId, coroutineContext, view::onPurchaseReceived, view::showErrorToast)
    }

}
