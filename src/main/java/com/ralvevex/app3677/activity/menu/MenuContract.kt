/*
 * Defines the menu screen's view and presenter pair: the view is just a MenuController, and the
 * presenter adds locale, device-token and cart persistence operations on top of BasePresenter.
 */
package com.ralvevex.app3677.activity.menu

import android.content.Context
import com.ralvevex.app3677.base.fragment.BasePresenter

interface MenuContract {

    interface View : MenuController

    abstract class Presenter : BasePresenter() {

        abstract fun setAppLocale(baseContext: Context)

        abstract fun requestUnregisterDeviceToken(context: Context)

        abstract fun getCanChangeAppLocale(): Boolean

        abstract fun restoreCart()

        abstract fun storeCart()
    }
}
