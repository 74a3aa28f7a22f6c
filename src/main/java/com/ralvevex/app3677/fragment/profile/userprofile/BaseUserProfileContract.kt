/*
 * Contract between a user-profile screen and its presenter. The presenter takes a user id and
 * requests that profile, and the view receives it through onUserProfileReceived.
 */
package com.ralvevex.app3677.fragment.profile.userprofile

import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3677.fragment.profile.BaseProfileView
import com.ralvevex.app3677.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }
}
