/*
 * Presenter for the notification list that keeps the view and takes a menu controller, and a list
 * request writes a debug log entry.
 */
package com.ralvevex.app3677.fragment.history.mynotification

import com.ralvevex.app3677.activity.menu.MenuController

import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View,
                              menuController: MenuController)
    : MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }
}
