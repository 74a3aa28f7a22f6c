package com.ralvevex.app3677.activity.base

import android.content.SharedPreferences
import com.ralvevex.app3677.AppIdStorage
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
import com.ralvevex.app3677.model.settings.Currency
import com.ralvevex.app3677.model.settings.brandgradient.BrandGradient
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

/**
 * Accessors for app-wide settings, storages, network repositories and UI templates. Callers depend
 * on this interface instead of a concrete activity.
 */
interface BaseContract {
    fun getAppId(): Int
    fun getSharedPreferences(): SharedPreferences
    fun getAppIdStorage(): AppIdStorage
    fun getAppConfigStorage(): AppConfigStorage
    fun getNotificationHandler(): NotificationHandler
    fun getMenuConfigStorage(): MenuConfigStorage
    fun getUnreadMessagesConfig(): UnreadMessagesConfig
    fun getMarketingPopupConfig(): MarketingPopupConfig
    fun getLoginPopupConfig(): LoginPopupConfig
    fun getImageDownloader(): ImageDownloader
    fun getAccountManager(): AccountManager
    /**
     * Nullable, so every caller must handle a null user id.
     */
    fun getLoggedUserId(): Int?
    fun getMainTemplate(): AbstractMainTemplate
    fun getAppConfigRepository(): AppConfigRepository
    fun getMenuTemplate(): AbstractMenuTemplate
    fun getChatRepository(): ChatRepository
    /**
     * A single colour as an Int, whereas getBrandColors returns its colours as strings.
     */
    fun getBrandColor(): Int
    fun getBrandColors(): List<String>
    fun getBrandGradient(): BrandGradient
    /**
     * The storage type name is used as declared.
     */
    fun getLikeStorage(): LikesConterSharePrefStorage
    fun getFeedRepository(): FeedRepository
    fun getEventRepository(): EventRepository
    /**
     * Feed and profile feed share the AbstractFeedTemplate type but come from separate accessors.
     * Do not swap them.
     */
    fun getFeedTemplate(): AbstractFeedTemplate
    fun getFeedbackRepository(): FeedbackRepository
    fun getGalleryRepository(): GalleryRepository
    fun getGalleryTemplate(): AbstractGalleryTemplate
    /**
     * The currency comes from this accessor, while conversions come from getCurrenciesManager.
     */
    fun getCurrency(): Currency
    fun getBookingRepository(): BookingRepository
    fun getBookingTemplate(): AbstractBookingTemplate
    fun getPrivateLoginTemplate(): AbstractPrivateLoginTemplate
    fun getShopRepository(): ShopRepository
    fun getMyAccountRepository(): MyAccountRepository
    fun getShopTemplate(): AbstractShopTemplate
    /**
     * The cart manager is shared app-wide through this accessor, so callers see one cart.
     */
    fun getProductCartManager(): ProductCartManager
    fun getFileRepository(): FileRepository
    fun getAddonRepository(): AddonRepository
    fun disposeCache()
    fun getLoginTemplate(): AbstractLoginTemplate
    fun getProfileFeedTemplate(): AbstractFeedTemplate
    fun getCurrenciesManager(): CurrenciesManager
}
