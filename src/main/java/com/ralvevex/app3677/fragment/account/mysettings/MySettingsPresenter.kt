package com.ralvevex.app3677.fragment.account.mysettings

import com.ralvevex.app3677.activity.menu.MenuController
import com.ralvevex.app3677.model.account.AccountSettings
import com.ralvevex.app3677.model.settings.NavigationItem

import timber.log.Timber

/**
 * Loads and saves the device's settings (Settings/Device/{deviceId}); a signed-in user's stored
 * account takes the saved settings too, so they survive a restart.
 */
class MySettingsPresenter(private val view: MySettingsContract.View,
                          private val menuController: MenuController) : MySettingsContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager
    private val appConfigStorage = menuController.appConfigStorage

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        myAccountRepository.getSettings(deviceId, coroutineContext, { settings ->
            // Prices hidden: the currency means nothing to the user. One currency: nothing to pick.
            val isCurrencyHidden = appConfigStorage.appSettings.isPricesHidden
            val isCurrencyFixed = appConfigStorage.availableCurrencies.size <= 1
            view.onGetAccountSuccess(settings, isCurrencyHidden, isCurrencyFixed)
        }, view::onGetAccountError)
    }

    override fun requestSaveAccountSettings(accountSettings: AccountSettings, deviceId: String) {
        Timber.d("requestSaveAccountSettings")
        myAccountRepository.setSettings(accountSettings, deviceId, coroutineContext, {
            accountManager.restoreAccount()?.let {
                it.accountSettings = accountSettings
                accountManager.storeAccount(it)
            }
            view.onSaveAccountSuccess()
        }, view::onSaveAccountError)
    }

    override fun serverScreenTitle(): String =
        menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)

    /**
     * An unknown currency id keeps the loaded one; a position outside the list does too.
     */
    override fun toCurrencyId(initialCurrencyId: Int, spinnerPosition: Int): Int =
        appConfigStorage.availableCurrencies.getOrNull(spinnerPosition)?.id ?: initialCurrencyId

    override fun currencyCodes(): List<String> = appConfigStorage.availableCurrencies.map { it.code }

    /**
     * The position of the currency in the list, or the first one when it is not offered.
     */
    override fun toSpinnerId(initialCurrencyId: Int): Int =
        appConfigStorage.availableCurrencies.indexOfFirst { it.id == initialCurrencyId }.coerceAtLeast(0)

    /**
     * As in the menu: the language may be chosen only while no app id is stored.
     */
    override fun canChangeAppLocale(): Boolean = !menuController.appIdStorage.isStored
}
