/*
 * Gets the my-account title from the menu configuration and loads the user's profile from the
 * account repository, sending either the profile or the error code and body back to the view.
 */
package com.ralvevex.app3677.fragment.profile.myprofile

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.settings.NavigationItem

class BaseMyProfilePresenter(
        private val view: BaseMyProfileContract.View,
        private val menuController: MenuController
) : BaseMyProfileContract.Presenter() {

    override fun getTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
    }

    override fun requestMyProfile() {
        // The repository call runs under the presenter's coroutineContext.
        menuController.myAccountRepository.getAppProfile(coroutineContext,
                {
                    view.onMyProfileReceived(it)
                },
                { responseCode, errorBody ->
                    view.onProfileRequestError(responseCode, errorBody)
                })
    }
}
