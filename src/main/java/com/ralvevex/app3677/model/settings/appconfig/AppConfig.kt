/*
 * Holds the whole app configuration in one object, from brand and style to currencies, delivery
 * providers, popups, opening schedules, time settings and flags, and adds two checks that a parsed
 * configuration has the parts the app cannot work without. The checks look only at brand, settings
 * and appStyle.
 */
package com.ralvevex.app3677.model.settings.appconfig

import com.ralvevex.app3677.model.about.DailySchedule
import com.ralvevex.app3677.model.about.SocialLink
import com.ralvevex.app3677.model.about.TermsOfUse
import com.ralvevex.app3677.model.settings.AppPopup
import com.ralvevex.app3677.model.settings.AppSettings
import com.ralvevex.app3677.model.settings.BookingConfig
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.settings.appbrand.AppBrand
import com.ralvevex.app3677.model.settings.appstyle.AppStyle
import com.ralvevex.app3677.model.settings.appstyle.TimeFormat
import com.ralvevex.app3677.model.settings.deliveryprovider.DeliveryProvider

/**
 * The app's configuration as the server sends it. Gson leaves a part that the server omits null
 * whatever the declared type, which isBrandValid and isSettingsValid check before it is stored.
 */
class AppConfig(
        val brand: AppBrand,
        val appStyle: AppStyle,
        val settings: AppSettings,
        val bookingConfig: BookingConfig,
        val currencies: List<Currency>,
        val deliveryProviders: List<DeliveryProvider>,
        val appPopups: List<AppPopup>,
        val socialLinks: List<SocialLink>,
        val termsOfUse: TermsOfUse,
        val termsOfUseFileName: String,
        val timeOffsetInHours: Int,
        val timeFormat: TimeFormat,
        val dailySchedules: List<DailySchedule>,
        val isAuthPopupEnable: Boolean,
        val isKramerApp: Boolean,
        val isPrivate: Boolean
)

/**
 * The compiler calls this comparison always true for a non-null type; the suppression keeps it,
 * since a parsed object can still hold null here.
 */
@Suppress("SENSELESS_COMPARISON")
fun AppConfig.isBrandValid(): Boolean = brand != null

/**
 * Both parts must be present; bookingConfig and the lists are not checked here.
 */
@Suppress("SENSELESS_COMPARISON")
fun AppConfig.isSettingsValid(): Boolean = settings != null && appStyle != null
