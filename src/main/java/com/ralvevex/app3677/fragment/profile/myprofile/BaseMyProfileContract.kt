/*
 * Pairs a my-profile view with its presenter. The view receives an AppProfile and reports drawer
 * availability and request errors, while the presenter fetches that profile and supplies the
 * screen title.
 */
package com.ralvevex.app3677.fragment.profile.myprofile

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.fragment.profile.BaseProfileView
import com.ralvevex.app3677.model.account.AppProfile

interface BaseMyProfileContract {
    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyProfile()

        abstract fun getTitle(): String
    }
}
