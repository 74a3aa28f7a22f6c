/*
 * Defines the two halves of the about-us screen. The view listens for map readiness, app bar
 * offset changes and drawer options, and receives app-details results. The presenter requests
 * those details and records that the app was shared.
 */
package com.ralvevex.app3677.fragment.about.aboutus

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {

    interface View: OnMapReadyCallback, AppBarLayout.OnOffsetChangedListener, OnDrawerOptionEnabled {

        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)
        /**
         * Both errorId and errorMsg are nullable, so an implementation must cope with either one
         * being absent.
         */
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }


    abstract class Presenter: BasePresenter() {

        abstract fun requestAppDetails(appId: Int)
        abstract fun setAppSharedTrue()
    }
}
