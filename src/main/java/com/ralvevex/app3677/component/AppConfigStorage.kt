package com.ralvevex.app3677.component

import com.ralvevex.app3677.model.about.SocialLink
import com.ralvevex.app3677.model.about.TermsOfUse
import com.ralvevex.app3677.model.about.shopschedule.ShopSchedule
import com.ralvevex.app3677.model.settings.AppPopup
import com.ralvevex.app3677.model.settings.AppSettings
import com.ralvevex.app3677.model.settings.BookingConfig
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.settings.appbrand.AppBrand
import com.ralvevex.app3677.model.settings.appconfig.AppConfig
import com.ralvevex.app3677.model.settings.appstyle.AppStyle
import com.ralvevex.app3677.model.settings.appstyle.TimeFormat
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider

/**
 * Read access to the stored AppConfig, split into its parts. isValid, store and disposeCache
 * manage the stored copy, and the getters read from it.
 */
interface AppConfigStorage {

    fun isValid(): Boolean
    fun store(appConfig: AppConfig)
    fun disposeCache()

    fun getAppBrand(): AppBrand
    fun getAppStyle(): AppStyle
    fun getAppSettings(): AppSettings
    /**
     * The only nullable getter here, so callers must handle a missing shop schedule.
     */
    fun getShopSchedule(): ShopSchedule?
    fun getBookingConfig(): BookingConfig
    fun getTimeOffset(): Int
    fun getDeliveryProviders(): List<DeliveryProvider>

    fun isAuthPopupEnable(): Boolean

    fun getAppPopups(): List<AppPopup>

    fun getSocialLinks(): List<SocialLink>
    fun getTermsOfUse(): TermsOfUse
    fun getAvailableCurrencies(): List<Currency>
    fun getTermsOfUserFileName(): String
    fun getTimeFormat(): TimeFormat
    fun isKramerApp(): Boolean
    fun isPrivateApp(): Boolean
}
