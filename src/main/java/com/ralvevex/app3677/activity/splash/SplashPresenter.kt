/*
 * Runs the splash-screen startup: it asks for storage and location permissions, then fetches the
 * menu and app configuration together, checks and stores them, downloads the brand image and
 * watermark if they are missing on disk, and finally opens either the private login screen or the
 * menu. Permission grant and denial both lead to requestAppConfig. Each step calls the next from
 * its success callback, so the presenter's own methods carry control from one stage to the next.
 * The two Job fields hold the in-flight network work, which is cancelled before a new config
 * request and in onDestroy.
 */
package com.ralvevex.app3677.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app3677.AppIdStorage
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.AppConfigStorage
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.model.settings.appbrand.AppBrand
import com.ralvevex.app3677.model.settings.appbrand.localImagePath
import com.ralvevex.app3677.model.settings.appbrand.localWatermark
import com.ralvevex.app3677.model.settings.appconfig.AppConfig
import com.ralvevex.app3677.model.settings.appconfig.isBrandValid
import com.ralvevex.app3677.model.settings.appconfig.isSettingsValid
import com.ralvevex.app3677.model.settings.menu.MenuConfig
import com.ralvevex.app3677.util.writeResponseBodyToDisk
import com.ralvevex.app3677.util.extension.zip
import com.ralvevex.app3677.util.permission.OnPermissionDeniedListener
import com.ralvevex.app3677.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3677.util.permission.PermissionHelper
import java.io.File
import kotlinx.coroutines.Job
import okhttp3.ResponseBody
import timber.log.Timber

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                   Manifest.permission.ACCESS_COARSE_LOCATION,
                                                   Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private var imageDownloaderJob: Job? = null
    private var appConfigJob: Job? = null
    /**
     * Kept as a field so that onRequestPermissionsResult can pass the system's answer to the
     * helper created in attemptRequestAppConfig.
     */
    private var permissionHelper: PermissionHelper? = null

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    private val view: SplashContract.View = activity as SplashContract.View
    private val fileRepository: FileRepository = activity.fileRepository
    private val appConfigRepository: AppConfigRepository = activity.appConfigRepository
    private val appConfigStorage: AppConfigStorage = activity.appConfigStorage
    private val menuConfigStorage: MenuConfigStorage = activity.menuConfigStorage
    private val appIdStorage: AppIdStorage = activity.appIdStorage
    private val accountManager: AccountManager = activity.accountManager

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Each job is cancelled only when it exists and is not cancelled yet; a null job compares
        // unequal to false and is skipped.
        if (imageDownloaderJob?.isCancelled == false) imageDownloaderJob?.cancel()
        if (appConfigJob?.isCancelled == false) appConfigJob?.cancel()
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        // Both outcomes request the config, so a refused permission never blocks startup; only the
        // granted path also starts the location service.
        permissionHelper = PermissionHelper(REQUIRED_PERMISSIONS,
                                            object : OnPermissionGrantedListener {
                                                override fun onPermissionGranted() {
                                                    view.startUserLocationService()
                                                    requestAppConfig(appId)
                                                }
                                            },
                                            object : OnPermissionDeniedListener {
                                                override fun onPermissionDenied() {
                                                    requestAppConfig(appId)
                                                }
                                            })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        // Cancelling the earlier jobs first keeps a stale config or download callback from acting
        // after a new request starts.
        appConfigJob?.cancel()
        imageDownloaderJob?.cancel()
        // On error the screen stops refreshing and shows the error but does not navigate, so the
        // user stays on the splash screen.
        appConfigJob = zip(coroutineContext,
                           appConfigRepository.getMenuConfig(),
                           appConfigRepository.getAppConfig(appId),
                           this::handleAppConfigResponse,
                           { responseCode, message ->
                               view.run {
                                   cancelRefreshing()
                                   showErrorMessage(responseCode, message)
                               }
                           })
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig: MenuConfig = response.first
        Timber.d("handleAppConfigResponse $menuConfig!!")
        // A menu with no navigation items stops the flow here: nothing is stored and the app
        // config in the same response is ignored.
        if (menuConfig.navigationItems.isEmpty()) {
            view.showToastMessage("Menu config is wrong")
            return
        }
        // The stored menu config is read again later, when requestImageDownloading takes its
        // colour for the progress view.
        menuConfigStorage.store(menuConfig)
        view.updateColors(menuConfig)
        val appConfig: AppConfig? = response.second
        onAppConfigReceived(appConfig)
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        // A null app config closes the screen, while the invalid cases below only show a toast and
        // leave the splash screen open with no navigation.
        if (appConfig == null) {
            view.run {
                showToastMessage("This application doesn't exist")
                closeView()
            }
            return
        }
        view.cancelRefreshing()
        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }
        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }
        // The config must be stored before attemptImageDownloading, because that method reads the
        // brand from storage and not from this parameter.
        appConfigStorage.store(appConfig)
        attemptImageDownloading()
    }

    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")
        val appBrand: AppBrand = appConfigStorage.appBrand
        val imageName: String? = appBrand.imageName
        // At most one download starts per call, and its success callback calls this method again.
        // For example, if both files are missing, the image is fetched first, then the watermark
        // on the next call, and the third call reaches startNextActivity.
        if (!imageName.isNullOrEmpty() && !isLocalImageExist(appBrand.localImagePath(activity))) {
            downloadImage(imageName!!)
            return
        }
        val watermark: String? = appBrand.watermark
        if (!watermark.isNullOrEmpty() && !isLocalImageExist(appBrand.localWatermark(activity))) {
            downloadImage(watermark!!)
            return
        }
        startNextActivity()
    }

    private fun startNextActivity() {
        // Only a private app with no stored account is sent to login; every other case opens the
        // menu.
        if (appConfigStorage.isPrivateApp && !accountManager.isAccountExist()) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    private fun isLocalImageExist(localPath: String?): Boolean {
        // A null or empty path counts as a missing file, which sends the caller to download.
        return !localPath.isNullOrEmpty() && File(localPath).exists()
    }

    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <$imageName>")
        // Without write permission no download is tried and startup goes straight on, so missing
        // images stay missing.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
            return
        }
        startNextActivity()
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")
        val parsedColor = menuConfigStorage.menuConfig.parsedColor()
        view.showProgress(parsedColor)
        imageDownloaderJob = fileRepository.downloadImage(imageName,
                                                            coroutineContext,
                                                            { responseBody: ResponseBody ->
                                                                view.cancelRefreshing()
                                                                writeResponseBodyToDisk(activity, imageName, responseBody)
                                                                val appBrand: AppBrand = appConfigStorage.appBrand
                                                                // The file path to check is chosen by comparing the
                                                                // name with the brand image name; any other name is
                                                                // treated as the watermark.
                                                                val localPath: String? = if (imageName == appBrand.imageName) appBrand.localImagePath(activity) else appBrand.localWatermark(activity)
                                                                // If the file is still absent after writing, startup
                                                                // goes on instead of calling attemptImageDownloading
                                                                // again, which would start the same download over
                                                                // and over.
                                                                if (isLocalImageExist(localPath)) attemptImageDownloading() else startNextActivity()
                                                            },
                                                            { responseCode, message ->
                                                                view.run {
                                                                    cancelRefreshing()
                                                                    showErrorMessage(responseCode, message)
                                                                }
                                                                // A failed download still moves on to the next
                                                                // screen after showing the error.
                                                                startNextActivity()
                                                            })
    }
}
