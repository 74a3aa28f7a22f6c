/*
 * Implements the menu presenter by taking its collaborators from the view at construction and
 * opening the Realm repositories lazily. The app locale comes from the logged-in account's
 * settings, or else from the stored account settings, or else from a device or English default,
 * and is pushed into the default Locale and the resources configuration. Unregistering the device
 * token logs the user out whether the request succeeds or fails. The cart is copied in both
 * directions between ProductCartManager and the cart repository.
 */
package com.ralvevex.app3677.activity.menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.ralvevex.app3677.AppIdStorage
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.AppConfigStorage
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app3677.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app3677.model.account.AccountSettings
import com.ralvevex.app3677.model.push.UnregisterDeviceModel
import com.ralvevex.app3677.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app3677.model.tool.ProductCartManager
import com.ralvevex.app3677.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {
    /**
     * Each repository stays null until first use, then is created once and handed to addCloseable.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null

    private val appConfigRepository: AppConfigRepository = view.appConfigRepository
    private val accountManager: AccountManager = view.accountManager
    private val myCartManager: ProductCartManager = view.productCartManager
    private val appIdStorage: AppIdStorage = view.appIdStorage
    private val appConfigStorage: AppConfigStorage = view.appConfigStorage

    override fun getCanChangeAppLocale(): Boolean {
        return !appIdStorage.isStored
    }

    private fun getLanguageCode(): String {
        val accountSettings = requestGetAccountSettingsFromRealm()
        // Example: with an account whose settings lack a language, the result stays "en"; with no
        // account and no stored settings, a Kramer app gets "en" and other apps get the device
        // language, such as "de".
        var languageCode = Locale.ENGLISH.language
        if (accountManager.isAccountExist) {
            languageCode = accountManager.restoreAccount()?.accountSettings?.language?.languageShortName ?: languageCode
        } else {
            languageCode = if (accountSettings == null) {
                if (appConfigStorage.isKramerApp) Locale.ENGLISH.language else Locale.getDefault().language
            } else {
                accountSettings.language?.languageShortName ?: languageCode
            }
        }
        return languageCode
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun setAppLocale(baseContext: Context) {
        val locale = Locale(getLanguageCode())
        val resources: Resources = baseContext.resources
        val configuration: Configuration = resources.configuration
        // The default Locale is set first so that code formatting with Locale.getDefault() agrees
        // with the resources updated at the end.
        Locale.setDefault(locale)
        configuration.setLocale(locale) // set local for app context
        baseContext.applicationContext.createConfigurationContext(configuration) // set local for applications context
        baseContext.createConfigurationContext(configuration) // set local for activity context
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        accountSettingsRepository = accountSettingsRepository ?: AccountSettingsRepository().apply {
            addCloseable(this)
        }

        // Returns the first stored settings row, or null when none is stored.
        return accountSettingsRepository?.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val parameters = UnregisterDeviceModel(deviceId)
        // Both the success and the error callback log out, so a failed request still clears the
        // local session.
        appConfigRepository.unRegisterDevice(parameters,
            coroutineContext,
            {
                LoggedUserSessionHelper.logOutUser(accountManager)
            },
            { _, _ ->
                LoggedUserSessionHelper.logOutUser(accountManager)
            }
        )
    }

    override fun restoreCart() {
        myCartRealmRepository = myCartRealmRepository ?: ProductCartRealmRepository().apply {
            addCloseable(this)
        }

        // Leaves the manager's cart untouched when nothing is stored.
        myCartRealmRepository?.first()?.let {
            myCartManager.setCart(it.productModels)
        }
    }

    override fun storeCart() {
        myCartRealmRepository = myCartRealmRepository ?: ProductCartRealmRepository().apply {
            addCloseable(this)
        }
        // Writes the manager's current cart as a new storage model.
        myCartRealmRepository?.add(ProductCartStorageModel().apply {
            productModels = myCartManager.cart()
        })
    }
}
