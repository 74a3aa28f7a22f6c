/*
 * Pairs a view that receives a list of notification models with a presenter whose one operation
 * asks for that list.
 */
package com.ralvevex.app3677.fragment.history.mynotification

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyNotificationList()
    }
}
