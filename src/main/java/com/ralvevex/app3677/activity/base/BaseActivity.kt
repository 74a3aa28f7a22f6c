/*
 * Abstract base activity that receives injected repositories, storages and managers and exposes
 * them, along with derived values, through BaseContract. Templates, brand values and the app id
 * are built lazily from app and menu config and cached in one resettable manager, and disposeCache
 * clears those caches together with the config storages' own caches. onCreate injects dependencies
 * before anything else. onResume registers the activity as the application's current one and
 * starts a session timer. onPause unregisters it and adds the elapsed time to the marketing popup
 * counter, and onDestroy also closes the account settings repository.
 */
package com.ralvevex.app3677.activity.base

import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ralvevex.app3677.AppIdStorage
import com.ralvevex.app3677.MainApplication
import com.ralvevex.app3677.R
import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.AppConfigStorage
import com.ralvevex.app3677.component.MenuConfigStorage
import com.ralvevex.app3677.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3677.component.network.ImageDownloader
import com.ralvevex.app3677.component.network.repository.AddonRepository
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.network.repository.BookingRepository
import com.ralvevex.app3677.component.network.repository.ChatRepository
import com.ralvevex.app3677.component.network.repository.EventRepository
import com.ralvevex.app3677.component.network.repository.FeedRepository
import com.ralvevex.app3677.component.network.repository.FeedbackRepository
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.component.network.repository.GalleryRepository
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import com.ralvevex.app3677.component.network.repository.ShopRepository
import com.ralvevex.app3677.component.notification.NotificationHandler
import com.ralvevex.app3677.component.stat.LoginPopupConfig
import com.ralvevex.app3677.component.stat.MarketingPopupConfig
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig
import com.ralvevex.app3677.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app3677.model.account.AccountSettings
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3677.model.template.TemplateFactory
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app3677.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3677.model.tool.CurrenciesManager
import com.ralvevex.app3677.model.tool.ProductCartManager
import com.ralvevex.app3677.util.ResettableLazyManager
import com.ralvevex.app3677.util.resettableLazy

import javax.inject.Inject

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseContract {

    private lateinit var mainApplication : MainApplication

    /**
     * Milliseconds since epoch, set on each resume and read on the following pause to measure how
     * long the activity was visible.
     */
    private var sessionStartTime: Long = 0

    private var primaryColor: Int = 0

    @Inject
    override lateinit var currenciesManager: CurrenciesManager

    @Inject
    override lateinit var feedbackRepository: FeedbackRepository

    @Inject
    override lateinit var marketingPopupConfig: MarketingPopupConfig

    @Inject
    override lateinit var notificationHandler: NotificationHandler

    @Inject
    override lateinit var feedRepository: FeedRepository

    @Inject
    override lateinit var galleryRepository: GalleryRepository

    @Inject
    override lateinit var shopRepository: ShopRepository

    @Inject
    override lateinit var fileRepository: FileRepository

    @Inject
    override lateinit var bookingRepository: BookingRepository

    @Inject
    override lateinit var appConfigRepository: AppConfigRepository

    @Inject
    override lateinit var myAccountRepository: MyAccountRepository

    @Inject
    override lateinit var eventRepository: EventRepository

    @Inject
    override lateinit var chatRepository: ChatRepository

    @Inject
    override lateinit var addonRepository: AddonRepository

    @Inject
    override lateinit var loginPopupConfig: LoginPopupConfig

    @Inject
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig

    @Inject
    override lateinit var imageDownloader: ImageDownloader

    @Inject
    override lateinit var productCartManager: ProductCartManager

    @Inject
    override lateinit var appConfigStorage: AppConfigStorage

    @Inject
    override lateinit var menuConfigStorage: MenuConfigStorage

    @Inject
    override lateinit var appIdStorage: AppIdStorage

    @Inject
    override lateinit var likeStorage: LikesConterSharePrefStorage

    @Inject
    override lateinit var accountManager: AccountManager

    @Inject
    override lateinit var sharedPreferences: SharedPreferences

    /**
     * Shared by every resettableLazy delegate below, so one reset() call in disposeCache
     * invalidates all of them together; each is recomputed on its next read.
     */
    private val resettableLazyManager = ResettableLazyManager()

    /**
     * Resolved on every read, with no caching, in three steps: the logged-in account's currency
     * first, then the settings stored in Realm, and finally the default currency.
     */
    override val currency: Currency
        get() {
            // The Realm lookup runs before the branch, so it also happens (and creates the
            // repository) when an account exists and its result is ignored.
            val accountSettingsFromRealm = requestGetAccountSettingsFromRealm()
            return when (accountManager.isAccountExist()) {
                // Assumes that when isAccountExist() is true, restoreAccount() and its
                // accountSettings are both non-null; otherwise the !! throws a
                // NullPointerException.
                true -> currenciesManager.findById(accountManager.restoreAccount()!!.accountSettings!!.currencyId)
                false -> if (accountSettingsFromRealm != null) currenciesManager.findById(accountSettingsFromRealm.currencyId) else currenciesManager.getDefault()
            }
        }

    /**
     * Null when no account exists; otherwise the restored account's id, read fresh on each access.
     */
    override val loggedUserId: Int?
        get() = when (accountManager.isAccountExist()) {
            true -> accountManager.restoreAccount()!!.id
            false -> null
        }

    override val feedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType)
    }

    /**
     * Built from mainTemplateType, so the profile feed follows the main layout style rather than
     * the feed style.
     */
    override val profileFeedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val shopTemplate: AbstractShopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType)
    }

    override val galleryTemplate: AbstractGalleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType)
    }

    override val menuTemplate: AbstractMenuTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType)
    }

    override val bookingTemplate: AbstractBookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }

    override val mainTemplate: AbstractMainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    /**
     * Keyed by mainTemplateType, while privateLoginTemplate below is keyed by loginTemplateType.
     */
    override val loginTemplate: AbstractLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }

    override val privateLoginTemplate: AbstractPrivateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }

    /**
     * Parsed once from the menu config's color and kept until disposeCache resets the manager.
     */
    override val brandColor: Int by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor()
    }

    override val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.appColors
    }

    override val brandGradient: BrandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }

    override val appId: Int by resettableLazy(resettableLazyManager) {
        appIdStorage.appId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        // The application context is cast to MainApplication; the cast throws if the app's
        // Application class is anything else.
        mainApplication = applicationContext as MainApplication
        // Injection runs before super.onCreate so the lateinit fields are already set when the
        // superclass restores state. If injector is null, nothing is injected and the first access
        // to any @Inject field throws UninitializedPropertyAccessException.
        mainApplication.injector?.inject(this)
        super.onCreate(savedInstanceState)
        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Lets application-level code reach the foreground activity; clearReferences undoes this
        // on pause and destroy.
        mainApplication.currentActivity = this

        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()

        // Unregistering on pause means currentActivity points only at a resumed activity.
        clearReferences()
        Timber.d("onPause")

        // For example, resuming at 10000 ms and pausing at 25500 ms gives 15500 ms, which the next
        // line logs as 15.5 sec by dividing by 1e3f.
        val sessionDuration = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${sessionDuration / 1e3f} sec")
        // Each visible stretch is added to the marketing popup's running total, so the counter
        // grows across resumes rather than being replaced.
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration() / 1e3f} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeated here for the case where the activity is destroyed while still registered. If
        // another activity has since registered, the identity check leaves it alone.
        clearReferences()
        // Resets the login popup flag so it does not stay true after this activity is gone.
        loginPopupConfig.dialogShown = false
        // The repository exists only if currency was read during this activity's life, hence the
        // safe call.
        accountSettingsRepository?.close()
    }

    /**
     * Clears the application's reference only when it is this instance, so an older activity
     * pausing or being destroyed never unsets a newer one that has already registered in onResume.
     */
    private fun clearReferences() {
        val currActivity = mainApplication.currentActivity
        if (this == currActivity) {
            mainApplication.currentActivity = null
        }
    }

    /**
     * Created on demand by requestGetAccountSettingsFromRealm, reused for later lookups, and
     * closed in onDestroy.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    /**
     * Returns the first stored AccountSettings, or null when there are none, which makes currency
     * fall back to the default.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }
        return accountSettingsRepository!!.first()
    }

    /**
     * Resets the lazy values and the storages' caches together, so the templates, colors and app
     * id rebuilt on next access read refreshed config rather than stale cached config.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }

}
