/*
 * Persists a fetched AppConfig into SharedPreferences as one Gson JSON string per key, and exposes
 * each piece back as a cached property of a singleton AppConfigStorage. Data flows in through
 * store(), which writes every key, forwards the currencies to CurrenciesManager and then resets
 * the shared cache; reads go through resettableLazy properties that parse their key on first
 * access and keep the result until the next reset. isValid() can be checked before reading,
 * because several properties assert non-null and throw when their key was never written.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences
import com.ralvevex.app3677.component.AppConfigStorage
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
import com.ralvevex.app3677.model.tool.CurrenciesManager
import com.ralvevex.app3677.util.ListParameterizedType
import com.ralvevex.app3677.util.ResettableLazyManager
import com.ralvevex.app3677.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    @Singleton
    @Provides
    internal fun provideAppConfigStorage(
        sharedPreferences: SharedPreferences,
        gson: Gson,
        currenciesManager: CurrenciesManager
    ): AppConfigStorage {
        // Every cached property below passes this same resettableLazyManager, so one reset() call
        // invalidates them all together.
        return object : AppConfigStorage {

            private val resettableLazyManager = ResettableLazyManager()

            override fun store(appConfig: AppConfig) {
                // The schedule is stored as a combined ShopSchedule built from the offset and
                // daily schedules; the offset is also stored alone under TIME_OFFSET_PREF for
                // timeOffset.
                storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules), SHOP_SCHEDULE_PREF)
                storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
                storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
                // Plain booleans and strings go through Gson too, so the booleans are kept as JSON
                // text such as "true" and read back with the same parser.
                storeJsonObject(appConfig.isAuthPopupEnable, AUTH_POPUP_PREF)
                storeJsonObject(appConfig.isKramerApp, KRAMER_APP_PREF)
                storeJsonObject(appConfig.isPrivate, PRIVATE_APP_PREF)
                storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
                storeJsonObject(appConfig.brand, APP_BRAND_PREF)
                storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
                storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
                storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
                storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
                storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
                storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
                storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
                storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)

                // Currencies are both written under APP_CURRENCIES_PREF for availableCurrencies
                // and handed to CurrenciesManager, which keeps its own copy.
                currenciesManager.store(appConfig.currencies)
                // The reset comes after all writes, so the next read of any property parses the
                // new values instead of returning the values cached before this call.
                resettableLazyManager.reset()
            }

            /**
             * Only brand and settings are checked; the other non-null properties, such as appStyle
             * or timeOffset, can still throw if their keys are missing.
             */
            override fun isValid(): Boolean {
                return restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java) != null
                        && restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java) != null
            }

            /**
             * Drops every cached value without touching stored data, so the next read parses
             * SharedPreferences again.
             */
            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            private fun storeJsonObject(src: Any, key: String) {
                val appConfigJson = gson.toJson(src)
                // Each key gets its own editor and apply(), which updates the in-memory
                // preferences at once and writes to disk in the background.
                sharedPreferences.edit().putString(key, appConfigJson).apply()
            }

            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                // A missing key yields null here, and Gson's fromJson returns null for a null
                // string, so absent keys come back as null rather than throwing.
                val jsonObject = sharedPreferences.getString(key, null)
                return gson.fromJson(jsonObject, classOfT)
            }

            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
                // The default is an empty string, which Gson also parses to null; for a missing
                // key the list properties get null and fall back to an empty list.
                val jsonObject = sharedPreferences.getString(key, "")
                // ListParameterizedType supplies the List<T> element type so Gson builds a list of
                // classOfT items instead of generic maps.
                return gson.fromJson(jsonObject, ListParameterizedType(classOfT))
            }

            /**
             * The !! throws NullPointerException on first access if APP_BRAND_PREF was never
             * stored; store() or isValid() should come first.
             */
            override val appBrand: AppBrand by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
            }

            override val appStyle: AppStyle by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
            }

            override val appSettings: AppSettings by resettableLazy(resettableLazyManager) {
                restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
            }

            override val termsOfUse: TermsOfUse by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
            }

            /**
             * Returns a fresh ArrayList copy of the parsed items, or an empty list when nothing is
             * stored, so callers never see null.
             */
            override val socialLinks: List<SocialLink> by resettableLazy(resettableLazyManager) {
                val jsonList = ArrayList<SocialLink>()
                val dataArr = restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)
                if (dataArr != null) {
                    jsonList.addAll(dataArr)
                }
                jsonList
            }

            override val bookingConfig: BookingConfig by resettableLazy(resettableLazyManager) {
                restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
            }

            /**
             * A missing key falls back to false instead of throwing, unlike the object properties
             * above.
             */
            override val isAuthPopupEnable: Boolean by resettableLazy(resettableLazyManager) {
                restoreJsonObject(AUTH_POPUP_PREF, Boolean::class.java) ?: false
            }

            override val isKramerApp: Boolean by resettableLazy(resettableLazyManager) {
                restoreJsonObject(KRAMER_APP_PREF, Boolean::class.java) ?: false
            }

            override val isPrivateApp: Boolean by resettableLazy(resettableLazyManager) {
                restoreJsonObject(PRIVATE_APP_PREF, Boolean::class.java) ?: false
            }

            override val termsOfUserFileName: String by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
            }

            /**
             * Nullable, so a missing schedule is returned and cached as null until the next reset.
             */
            override val shopSchedule: ShopSchedule? by resettableLazy(resettableLazyManager) {
                restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
            }

            override val appPopups: List<AppPopup> by resettableLazy(resettableLazyManager) {
                val jsonList = ArrayList<AppPopup>()
                val dataArr = restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)
                if (dataArr != null) {
                    jsonList.addAll(dataArr)
                }
                jsonList
            }

            override val availableCurrencies: List<Currency> by resettableLazy(resettableLazyManager) {
                val jsonList = ArrayList<Currency>()
                val dataArr = restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)
                if (dataArr != null) {
                    jsonList.addAll(dataArr)
                }
                jsonList
            }

            override val deliveryProviders: List<DeliveryProvider> by resettableLazy(resettableLazyManager) {
                val jsonList = ArrayList<DeliveryProvider>()
                val dataArr = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)
                if (dataArr != null) {
                    jsonList.addAll(dataArr)
                }
                jsonList
            }

            override val timeOffset: Int by resettableLazy(resettableLazyManager) {
                // Int::class.java is the primitive int class, which Gson parses from stored text
                // such as "3" to 3; a missing key makes the !! throw.
                restoreJsonObject(TIME_OFFSET_PREF, Int::class.java)!!
            }

            override val timeFormat: TimeFormat by resettableLazy(resettableLazyManager) {
                restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
            }
        }
    }

    /**
     * These strings are the actual SharedPreferences keys, so changing a value makes data stored
     * under the old key unreachable.
     */
    companion object {
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"
        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"
    }
}
