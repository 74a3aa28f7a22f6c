/*
 * Declares the contract for holding the app's configuration. Callers hand a whole AppConfig to
 * store, check isValid before reading, and call disposeCache to drop what is held. The read-only
 * properties expose parts of that configuration to the rest of the app, such as brand, style,
 * schedule, booking, delivery providers, popups, currencies and time format.
 */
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

interface AppConfigStorage {

    fun isValid(): Boolean
    fun store(appConfig: AppConfig)
    fun disposeCache()

    val appBrand: AppBrand
    val appStyle: AppStyle
    val appSettings: AppSettings
    /**
     * This is nullable, unlike the other single-value properties, so callers must handle a missing
     * schedule.
     */
    val shopSchedule: ShopSchedule?
    val bookingConfig: BookingConfig
    val timeOffset: Int
    val deliveryProviders: List<DeliveryProvider>

    val isAuthPopupEnable: Boolean

    val appPopups: List<AppPopup>

    val socialLinks: List<SocialLink>
    val termsOfUse: TermsOfUse
    val availableCurrencies: List<Currency>
    val termsOfUserFileName: String
    val timeFormat: TimeFormat
    val isKramerApp: Boolean
    val isPrivateApp: Boolean
}
