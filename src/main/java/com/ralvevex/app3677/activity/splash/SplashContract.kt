/*
 * Defines the contract between the splash screen and its presenter. The View receives display and
 * navigation callbacks and also serves as the pull-to-refresh listener. The Presenter stores the
 * app id, requests configuration for an activity and app id, and takes permission results.
 */
package com.ralvevex.app3677.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3677.activity.base.BaseContract
import com.ralvevex.app3677.base.fragment.BasePresenter
import com.ralvevex.app3677.model.settings.menu.MenuConfig

interface SplashContract {
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {
        fun showProgress(progressColor: Int)
        fun showToastMessage(message: String)
        fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)
        fun cancelRefreshing()
        fun closeView()
        fun updateColors(menuConfig: MenuConfig)
        fun startUserLocationService()
        /**
         * These two navigation callbacks are the presenter's ways to leave the splash; each also
         * finishes the view.
         */
        fun startMenuActivity()
        fun startPrivateLoginActivity()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun storeAppId(appId: Int)
        /**
         * Called once on create and again on every refresh, with the same app id.
         */
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
