/*
 * Presenter for the loyalty screen that keeps the view and menu controller it is given, and its
 * list request only writes a debug log.
 */
package com.ralvevex.app3677.fragment.history.myloyalty

import com.ralvevex.app3677.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View,
                         private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }

}
