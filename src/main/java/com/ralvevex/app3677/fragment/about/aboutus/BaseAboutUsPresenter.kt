/*
 * Forwards app-detail requests to the config repository and marks the app as shared in the
 * marketing popup config.
 */
package com.ralvevex.app3677.fragment.about.aboutus

import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(
    private val view: BaseAboutUsContract.View,
    private val appConfigRepository: AppConfigRepository,
    private val marketingPopupConfig: MarketingPopupConfig
) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The coroutineContext comes from the presenter's base class, and the view's two callbacks
        // are passed through as they are, so results reach the view without any handling in this
        // class.
        appConfigRepository.getAppDetails(
            appId,
            coroutineContext,
            view::onRequestAppDetailsSuccess,
            view::onRequestAppDetailsError
        )
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
