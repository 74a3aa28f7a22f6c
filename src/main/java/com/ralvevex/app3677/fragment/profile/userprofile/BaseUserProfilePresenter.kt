/*
 * Fetches one user's profile through the account repository on the presenter's coroutine context.
 * Success goes to the view's onUserProfileReceived and failure goes to its onProfileRequestError.
 */
package com.ralvevex.app3677.fragment.profile.userprofile

import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseUserProfilePresenter(
        private val view: BaseUserProfileContract.View,
        private val myAccountRepository: MyAccountRepository
) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        myAccountRepository.getUserProfile(userId, coroutineContext, view::onUserProfileReceived, view::onProfileRequestError)
    }
}
