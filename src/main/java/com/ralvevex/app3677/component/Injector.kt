/*
 * Defines the app-wide Dagger component that wires the listed modules together and builds one
 * shared instance of each @Singleton-scoped binding for the component's lifetime. The provision
 * methods let code outside the graph pull repositories and the notification handler directly. The
 * inject methods fill @Inject fields on objects created elsewhere, such as activities and
 * services. AppModule takes an Application in its constructor, so the generated builder must be
 * given an AppModule instance before build.
 */
package com.ralvevex.app3677.component

import com.ralvevex.app3677.UserLocationService
import com.ralvevex.app3677.activity.base.BaseActivity
import com.ralvevex.app3677.component.module.AccountManagerModule
import com.ralvevex.app3677.component.module.AppConfigStorageModule
import com.ralvevex.app3677.component.module.AppIdStorageModule
import com.ralvevex.app3677.component.module.AppModule
import com.ralvevex.app3677.component.module.CurrenciesModule
import com.ralvevex.app3677.component.module.GalleryLastPageStorageModule
import com.ralvevex.app3677.component.module.LoginPopupConfigModule
import com.ralvevex.app3677.component.module.MarketingPopupConfigModule
import com.ralvevex.app3677.component.module.MenuConfigStorageModule
import com.ralvevex.app3677.component.module.NotificationHandlerModule
import com.ralvevex.app3677.component.module.ProductCartManagerModule
import com.ralvevex.app3677.component.module.RepositoryModule
import com.ralvevex.app3677.component.module.RestModule
import com.ralvevex.app3677.component.module.ServerApiModule
import com.ralvevex.app3677.component.module.SharedPreferencesModule
import com.ralvevex.app3677.component.module.TokenErrorHandlerModule
import com.ralvevex.app3677.component.module.UnreadChatNotificationModule
import com.ralvevex.app3677.component.network.RetrofitException
import com.ralvevex.app3677.component.network.repository.AppConfigRepository
import com.ralvevex.app3677.component.network.repository.FileRepository
import com.ralvevex.app3677.component.network.repository.MyAccountRepository
import com.ralvevex.app3677.component.notification.NotificationHandler
import com.ralvevex.app3677.push.fcm.FirebaseNotificationService
import com.ralvevex.app3677.service.ChatService

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
        modules = arrayOf(AppModule::class,
                RestModule::class,
                ServerApiModule::class,
                RepositoryModule::class,
                SharedPreferencesModule::class,
                AccountManagerModule::class,
                AppIdStorageModule::class,
                TokenErrorHandlerModule::class,
                NotificationHandlerModule::class,
                AppConfigStorageModule::class,
                MenuConfigStorageModule::class,
                MarketingPopupConfigModule::class,
                LoginPopupConfigModule::class,
                ProductCartManagerModule::class,
                UnreadChatNotificationModule::class,
                CurrenciesModule::class,
                GalleryLastPageStorageModule::class))

interface Injector {

    fun appConfigRepository(): AppConfigRepository

    fun myAccountRepository(): MyAccountRepository

    fun fileRepository(): FileRepository

    fun notificationHandler(): NotificationHandler

    /**
     * Members injection works on the declared type, so fields declared only in subclasses of
     * BaseActivity are not filled by this call.
     */
    fun inject(activity: BaseActivity)

    fun inject(firebaseNotificationService: FirebaseNotificationService)

    fun inject(retrofitException: RetrofitException)

    fun inject(userLocationService: UserLocationService)

    fun inject(chatService: ChatService)
}
