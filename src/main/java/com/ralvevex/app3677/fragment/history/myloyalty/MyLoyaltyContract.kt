/*
 * The loyalty screen's contract: the view takes a list of loyalty models, and the presenter is
 * asked to fetch it.
 */
package com.ralvevex.app3677.fragment.history.myloyalty

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyLoyaltyList()

    }
}
