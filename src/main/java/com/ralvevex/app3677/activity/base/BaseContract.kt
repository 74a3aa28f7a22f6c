/*
 * Declares the set of shared objects that code holding a BaseContract can read without building
 * them itself. These include the app id and SharedPreferences; stores for app, menu and like data;
 * popup and unread-message configs; account and notification handling; one repository per feature
 * area; screen templates; branding values; currency; and the product cart. Every member is a
 * read-only property except disposeCache, so implementers decide how and when each object is
 * created.
 */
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

interface BaseContract {
    /**
     * appId is an Int, while appIdStorage below is a separate object, so the two can be supplied
     * independently.
     */
    val appId: Int
    val sharedPreferences: SharedPreferences
    val appIdStorage: AppIdStorage
    val appConfigStorage: AppConfigStorage
    val notificationHandler: NotificationHandler
    val menuConfigStorage: MenuConfigStorage
    val unreadMessagesConfig: UnreadMessagesConfig
    val marketingPopupConfig: MarketingPopupConfig
    val loginPopupConfig: LoginPopupConfig
    val imageDownloader: ImageDownloader
    val accountManager: AccountManager
    /**
     * This is the only nullable property, so implementers may report no user id and callers must
     * handle null.
     */
    val loggedUserId: Int?
    val mainTemplate: AbstractMainTemplate
    val appConfigRepository: AppConfigRepository
    val menuTemplate: AbstractMenuTemplate
    val chatRepository: ChatRepository
    /**
     * The brand colour appears in three forms: a single Int, a list of Strings and a BrandGradient
     * object, each typed differently for its consumers.
     */
    val brandColor: Int
    val brandColors: List<String>
    val brandGradient: BrandGradient
    val likeStorage: LikesConterSharePrefStorage
    val feedRepository: FeedRepository
    val eventRepository: EventRepository
    /**
     * feedTemplate and profileFeedTemplate share the type AbstractFeedTemplate but are separate
     * properties, so the profile feed can use a different template instance.
     */
    val feedTemplate: AbstractFeedTemplate
    val feedbackRepository: FeedbackRepository
    val galleryRepository: GalleryRepository
    val galleryTemplate: AbstractGalleryTemplate
    /**
     * currency is a single Currency value, while currenciesManager below is a separate manager
     * object.
     */
    val currency: Currency
    val bookingRepository: BookingRepository
    val bookingTemplate: AbstractBookingTemplate
    /**
     * privateLoginTemplate and loginTemplate are distinct properties with different abstract
     * types.
     */
    val privateLoginTemplate: AbstractPrivateLoginTemplate
    val shopRepository: ShopRepository
    val myAccountRepository: MyAccountRepository
    val shopTemplate: AbstractShopTemplate
    /**
     * The cart manager is exposed here, so every holder of the contract reaches the same instance
     * the implementer returns.
     */
    val productCartManager: ProductCartManager
    val fileRepository: FileRepository
    val addonRepository: AddonRepository
    /**
     * disposeCache is the only function in the contract. It takes no arguments and returns
     * nothing, and what it clears is left to the implementer.
     */
    fun disposeCache()
    val loginTemplate: AbstractLoginTemplate
    val profileFeedTemplate: AbstractFeedTemplate
    /**
     * currenciesManager is declared after disposeCache, but as a property its order has no effect
     * on how implementers provide it.
     */
    val currenciesManager: CurrenciesManager
}
