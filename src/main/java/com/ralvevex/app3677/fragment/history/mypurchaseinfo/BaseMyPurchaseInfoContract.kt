/*
 * Defines how a purchase detail screen and its presenter talk. The presenter is asked for one
 * purchase by id, and the view receives either the purchase model or an error to show as a toast.
 */
package com.ralvevex.app3677.fragment.history.mypurchaseinfo

import androidx.annotation.StringRes

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View : OnDrawerOptionEnabled {
        fun onPurchaseReceived(model: PurchaseModel)
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}
