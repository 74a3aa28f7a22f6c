/*
 * Builds and holds the app's dependency graph. A Builder collects module objects and supplies a
 * fresh default for every module except the app module. The private constructor then wires one
 * caching provider per dependency, in an order where each provider is assigned before any provider
 * that takes it. No dependency is built during wiring: each object is created on its first get(),
 * and that same instance is returned for the life of this injector. Callers receive objects
 * through the accessor methods or the inject methods, and SharedPreferences, Gson and the
 * OkHttp/Retrofit stack sit at the root of many chains.
 */
package com.ralvevex.app3677.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app3677.AppIdStorage;
import com.ralvevex.app3677.UserLocationService;
import com.ralvevex.app3677.UserLocationService_MembersInjector;
import com.ralvevex.app3677.activity.base.BaseActivity;
import com.ralvevex.app3677.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app3677.component.module.AccountManagerModule;
import com.ralvevex.app3677.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app3677.component.module.AppConfigStorageModule;
import com.ralvevex.app3677.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app3677.component.module.AppIdStorageModule;
import com.ralvevex.app3677.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app3677.component.module.AppModule;
import com.ralvevex.app3677.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app3677.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app3677.component.module.CurrenciesModule;
import com.ralvevex.app3677.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app3677.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app3677.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app3677.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app3677.component.module.LoginPopupConfigModule;
import com.ralvevex.app3677.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app3677.component.module.MarketingPopupConfigModule;
import com.ralvevex.app3677.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app3677.component.module.MenuConfigStorageModule;
import com.ralvevex.app3677.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app3677.component.module.NotificationHandlerModule;
import com.ralvevex.app3677.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app3677.component.module.ProductCartManagerModule;
import com.ralvevex.app3677.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app3677.component.module.RestModule;
import com.ralvevex.app3677.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app3677.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app3677.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app3677.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app3677.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app3677.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app3677.component.module.SharedPreferencesModule;
import com.ralvevex.app3677.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app3677.component.module.TokenErrorHandlerModule;
import com.ralvevex.app3677.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app3677.component.module.UnreadChatNotificationModule;
import com.ralvevex.app3677.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app3677.component.network.ImageDownloader;
import com.ralvevex.app3677.component.network.RetrofitException;
import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.AddonApi;
import com.ralvevex.app3677.component.network.api.AppConfigApi;
import com.ralvevex.app3677.component.network.api.BookingApi;
import com.ralvevex.app3677.component.network.api.ChatApi;
import com.ralvevex.app3677.component.network.api.EventApi;
import com.ralvevex.app3677.component.network.api.FeedApi;
import com.ralvevex.app3677.component.network.api.FeedbackApi;
import com.ralvevex.app3677.component.network.api.FileApi;
import com.ralvevex.app3677.component.network.api.GalleryApi;
import com.ralvevex.app3677.component.network.api.MyAccountApi;
import com.ralvevex.app3677.component.network.api.RefreshTokenApi;
import com.ralvevex.app3677.component.network.api.ShopApi;
import com.ralvevex.app3677.component.network.repository.AddonRepository;
import com.ralvevex.app3677.component.network.repository.AppConfigRepository;
import com.ralvevex.app3677.component.network.repository.BookingRepository;
import com.ralvevex.app3677.component.network.repository.ChatRepository;
import com.ralvevex.app3677.component.network.repository.EventRepository;
import com.ralvevex.app3677.component.network.repository.FeedRepository;
import com.ralvevex.app3677.component.network.repository.FeedbackRepository;
import com.ralvevex.app3677.component.network.repository.FileRepository;
import com.ralvevex.app3677.component.network.repository.GalleryRepository;
import com.ralvevex.app3677.component.network.repository.MyAccountRepository;
import com.ralvevex.app3677.component.network.repository.ShopRepository;
import com.ralvevex.app3677.component.notification.NotificationHandler;
import com.ralvevex.app3677.component.stat.LoginPopupConfig;
import com.ralvevex.app3677.component.stat.MarketingPopupConfig;
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig;
import com.ralvevex.app3677.model.tool.CurrenciesManager;
import com.ralvevex.app3677.model.tool.ProductCartManager;
import com.ralvevex.app3677.push.fcm.FirebaseNotificationService;
import com.ralvevex.app3677.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app3677.service.ChatService;
import com.ralvevex.app3677.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each build() call returns a separate instance with its own set of cached objects. Two injectors
 * built from the same Builder would therefore hand out two different AccountManagers, two
 * OkHttpClients and so on, so the app should keep and reuse one injector.
 */
public final class DaggerInjector implements Injector {
    /**
     * Every provider field is assigned exactly once, in initialize, and never reassigned. Each
     * wraps a factory in DoubleCheck, so the first get() builds the object and stores it, and
     * every later get() returns that stored instance; Dagger's DoubleCheck guards that first build
     * with a lock.
     */
    private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

    private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

    private Provider<AccountManager> provideAccountManager$app_releaseProvider;

    /**
     * Holds the Application from the app module; it roots SharedPreferences and the OkHttp cache.
     * The Context provider below is a separate singleton from the same module.
     */
    private Provider<Application> providesApplication$app_releaseProvider;

    private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

    /**
     * The single Gson instance is shared by AccountManager, MenuConfigStorage, AppConfigStorage,
     * NotificationHandler, Retrofit and the likes storage, so any change to its configuration
     * affects all of them.
     */
    private Provider<Gson> provideGson$app_releaseProvider;

    /**
     * Built from AccountManager, AppIdStorage and the Cache, then shared by Retrofit and Picasso,
     * so API calls and image loads go through the same client.
     */
    private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

    private Provider<Picasso> providePicasso$app_releaseProvider;

    private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

    private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

    private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

    private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

    private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

    /**
     * Context comes from a different app-module method than Application; NotificationHandler and
     * Picasso take this one.
     */
    private Provider<Context> providesApplicationContext$app_releaseProvider;

    private Provider<Cache> provideOkHttpCache$app_releaseProvider;

    /**
     * Every Api provider below is derived from this one Retrofit, so all of them share its Gson
     * and OkHttpClient.
     */
    private Provider<Retrofit> provideRetrofit$app_releaseProvider;

    /**
     * This storage is built from its own factory with SharedPreferences and Gson, not through a
     * module, so the Builder has no setter for it.
     */
    private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

    /**
     * Despite the shared method name, this field holds the MarketingPopupConfig; the field ending
     * in 2 holds the LoginPopupConfig. Mixing them up would hand the wrong config to BaseActivity.
     */
    private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

    /**
     * LoginPopupConfig provider; see the note on the MarketingPopupConfig field above for the
     * naming.
     */
    private Provider<LoginPopupConfig> provideSharePopupConfig$app_releaseProvider2;

    private Provider<AddonApi> providesAddonApi$app_releaseProvider;

    private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

    private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

    private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

    private Provider<BookingApi> providesBookingApi$app_releaseProvider;

    private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

    private Provider<ChatApi> providesChatApi$app_releaseProvider;

    private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

    private Provider<EventApi> providesEventApi$app_releaseProvider;

    private Provider<EventRepository> providesEventRepository$app_releaseProvider;

    private Provider<FeedApi> providesFeedApi$app_releaseProvider;

    private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

    private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

    private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

    private Provider<FileApi> providesFileApi$app_releaseProvider;

    private Provider<FileRepository> providesFileRepository$app_releaseProvider;

    private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

    private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

    private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

    private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

    /**
     * Consumed only by TokenErrorHandler; no accessor or inject method here hands it out directly.
     */
    private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

    private Provider<ShopApi> providesShopApi$app_releaseProvider;

    private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

    /**
     * One TokenErrorHandler is shared by all eleven repository providers, and it is built from
     * RefreshTokenApi and AccountManager.
     */
    private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

    /**
     * Only Builder.build() reaches this constructor, after it has checked the app module and
     * filled in defaults, so every module field read by initialize is non-null.
     */
    private DaggerInjector(Builder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a new, empty Builder; the app module must be set on it before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each factory's create reads the provider field at the moment it is called. A provider passed
     * as an argument must therefore be assigned on an earlier line, or null would be captured
     * instead. For example, AccountManager needs SharedPreferences, UnreadMessagesConfig and Gson,
     * so all three are assigned before it. When adding or moving a binding, keep it below
     * everything it takes.
     */
    private void initialize(final Builder builder) {
        // Application is the root of the graph and takes only the app module, so it goes first.
        this.providesApplication$app_releaseProvider = DoubleCheck
                .provider(AppModule_ProvidesApplication$app_releaseFactory
                        .create(builder.appModule));

        // SharedPreferences is built from the Application, and many later bindings take it, so it
        // must come right after.
        this.provideSharedPreferences$app_releaseProvider = DoubleCheck
                .provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory
                        .create(builder.sharedPreferencesModule, providesApplication$app_releaseProvider));

        // UnreadMessagesConfig reads from SharedPreferences; AccountManager and
        // NotificationHandler both take it below.
        this.provideUnreadMessagesConfig$app_releaseProvider = DoubleCheck
                .provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory
                        .create(builder.unreadChatNotificationModule, provideSharedPreferences$app_releaseProvider));

        // Gson takes no other provider, only the rest module.
        this.provideGson$app_releaseProvider = DoubleCheck
                .provider(RestModule_ProvideGson$app_releaseFactory
                        .create(builder.restModule));

        // The three providers passed here were assigned above; on its first get() this builds
        // SharedPreferences (and the Application), UnreadMessagesConfig and Gson if they do not
        // exist yet.
        this.provideAccountManager$app_releaseProvider = DoubleCheck
                .provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory
                        .create(builder.accountManagerModule, provideSharedPreferences$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider, provideGson$app_releaseProvider));

        // CurrenciesManager is placed before AppConfigStorage, which takes it.
        this.provideCurrenciesManager$app_releaseProvider = DoubleCheck
                .provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory
                        .create(builder.currenciesModule, provideSharedPreferences$app_releaseProvider));

        // The marketing popup config goes into the field without a suffix.
        this.provideSharePopupConfig$app_releaseProvider = DoubleCheck
                .provider(MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
                        .create(builder.marketingPopupConfigModule, provideSharedPreferences$app_releaseProvider));

        // Context must be assigned before NotificationHandler and Picasso, which both take it.
        this.providesApplicationContext$app_releaseProvider = DoubleCheck
                .provider(AppModule_ProvidesApplicationContext$app_releaseFactory
                        .create(builder.appModule));

        // MenuConfigStorage and AppConfigStorage both precede NotificationHandler because it takes
        // them.
        this.provideMenuConfigStorage$app_releaseProvider = DoubleCheck
                .provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory
                        .create(builder.menuConfigStorageModule, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));

        this.provideAppConfigStorage$app_releaseProvider = DoubleCheck
                .provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory
                        .create(builder.appConfigStorageModule, provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider, provideCurrenciesManager$app_releaseProvider));

        // NotificationHandler takes six providers: Context, AccountManager, MenuConfigStorage,
        // AppConfigStorage, Gson and UnreadMessagesConfig, all assigned above. Its first get() can
        // build that whole subtree.
        this.provideNotificationHandler$app_releaseProvider = DoubleCheck
                .provider(NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory
                        .create(builder.notificationHandlerModule, providesApplicationContext$app_releaseProvider, provideAccountManager$app_releaseProvider, provideMenuConfigStorage$app_releaseProvider, provideAppConfigStorage$app_releaseProvider, provideGson$app_releaseProvider, provideUnreadMessagesConfig$app_releaseProvider));

        // AppIdStorage reads from SharedPreferences and must precede OkHttpClient, which takes it.
        this.provideAppIdStorage$app_releaseProvider = DoubleCheck
                .provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory
                        .create(builder.appIdStorageModule, provideSharedPreferences$app_releaseProvider));

        // The HTTP cache is built from the Application, not from the Context provider.
        this.provideOkHttpCache$app_releaseProvider = DoubleCheck
                .provider(RestModule_ProvideOkHttpCache$app_releaseFactory
                        .create(builder.restModule, providesApplication$app_releaseProvider));

        // OkHttpClient needs AccountManager, AppIdStorage and the Cache, so those three must
        // already be assigned.
        this.provideOkHttpClient$app_releaseProvider = DoubleCheck
                .provider(RestModule_ProvideOkHttpClient$app_releaseFactory
                        .create(builder.restModule, provideAccountManager$app_releaseProvider, provideAppIdStorage$app_releaseProvider, provideOkHttpCache$app_releaseProvider));

        // Retrofit combines the shared Gson and OkHttpClient; every Api binding below must come
        // after it.
        this.provideRetrofit$app_releaseProvider = DoubleCheck
                .provider(RestModule_ProvideRetrofit$app_releaseFactory
                        .create(builder.restModule, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));

        // Each Api binding takes only the server API module and Retrofit, and each repository
        // binding comes after its own Api.
        this.providesFeedApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesFeedApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        // RefreshTokenApi must be assigned before TokenErrorHandler, the next binding, which takes
        // it.
        this.providesRefreshTokenApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        // TokenErrorHandler must come before FeedRepository, the first repository, because every
        // repository takes it.
        this.providesTokenErrorHandler$app_releaseProvider = DoubleCheck
                .provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory
                        .create(builder.tokenErrorHandlerModule, providesRefreshTokenApi$app_releaseProvider, provideAccountManager$app_releaseProvider));

        this.providesFeedRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesFeedRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesFeedApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesGalleryApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesGalleryApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        // Unlike the other repositories, the gallery repository also takes SharedPreferences.
        this.providesGalleryRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesGalleryRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesGalleryApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider, provideSharedPreferences$app_releaseProvider));

        this.providesShopApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesShopApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesShopRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesShopRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesShopApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesFileApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesFileApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesFileRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesFileApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesBookingApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesBookingApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesBookingRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesBookingRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesBookingApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesAppConfigApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesAppConfigRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesAppConfigApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesMyAccountApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesMyAccountRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesMyAccountApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesEventApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesEventApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesEventRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesEventRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesEventApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesFeedbackApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesFeedbackRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesFeedbackApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesChatApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesChatApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesChatRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesChatRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesChatApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        this.providesAddonApi$app_releaseProvider = DoubleCheck
                .provider(ServerApiModule_ProvidesAddonApi$app_releaseFactory
                        .create(builder.serverApiModule, provideRetrofit$app_releaseProvider));

        this.providesAddonRepository$app_releaseProvider = DoubleCheck
                .provider(RepositoryModule_ProvidesAddonRepository$app_releaseFactory
                        .create(builder.repositoryModule, providesAddonApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));

        // The login popup config is stored in the field with the 2 suffix.
        this.provideSharePopupConfig$app_releaseProvider2 = DoubleCheck
                .provider(LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
                        .create(builder.loginPopupConfigModule, provideSharedPreferences$app_releaseProvider));

        // Picasso reuses the shared OkHttpClient, so image requests share its cache and settings.
        this.providePicasso$app_releaseProvider = DoubleCheck
                .provider(RestModule_ProvidePicasso$app_releaseFactory
                        .create(builder.restModule, providesApplicationContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));

        // ImageDownloader wraps the single Picasso instance.
        this.provideImageDownloader$app_releaseProvider = DoubleCheck
                .provider(RestModule_ProvideImageDownloader$app_releaseFactory
                        .create(builder.restModule, providePicasso$app_releaseProvider));

        // ProductCartManager takes no other provider, so one cart instance lives as long as this
        // injector.
        this.provideProductCartManager$app_releaseProvider = DoubleCheck
                .provider(ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory
                        .create(builder.productCartManagerModule));

        // The likes storage is the last binding; nothing else here takes it.
        this.likesConterSharePrefStorageProvider = DoubleCheck
                .provider(LikesConterSharePrefStorage_Factory
                        .create(provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
    }

    /**
     * Fills the activity's fields; the same cached instances go to every activity injected through
     * this injector.
     */
    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    /**
     * The first call builds NotificationHandler and any of its six dependencies not yet built;
     * every later call returns the same instance.
     */
    @Override
    public NotificationHandler notificationHandler() {
        return provideNotificationHandler$app_releaseProvider.get();
    }

    /**
     * Example of a first call: FileApi needs Retrofit, which builds Gson and OkHttpClient.
     * OkHttpClient in turn builds AccountManager (SharedPreferences, the Application,
     * UnreadMessagesConfig), AppIdStorage and the Cache. TokenErrorHandler adds RefreshTokenApi,
     * and only then is FileRepository itself created.
     */
    @Override
    public FileRepository fileRepository() {
        return providesFileRepository$app_releaseProvider.get();
    }

    /**
     * Same instance that the Firebase and location services receive through their inject methods.
     */
    @Override
    public AppConfigRepository appConfigRepository() {
        return providesAppConfigRepository$app_releaseProvider.get();
    }

    @Override
    public MyAccountRepository myAccountRepository() {
        return providesMyAccountRepository$app_releaseProvider.get();
    }

    /**
     * Gives the messaging service the same NotificationHandler, SharedPreferences and
     * AppConfigRepository that activities get.
     */
    @Override
    public void inject(FirebaseNotificationService service) {
        injectFirebaseNotificationService(service);
    }

    /**
     * The location service receives only the AppConfigRepository.
     */
    @Override
    public void inject(UserLocationService service) {
        injectUserLocationService(service);
    }

    /**
     * The chat service shares its AccountManager and NotificationHandler with activities.
     */
    @Override
    public void inject(ChatService service) {
        injectChatService(service);
    }

    /**
     * Calls get() on 24 providers. The first activity injected therefore builds nearly the whole
     * graph, including every repository and the OkHttp/Retrofit stack, while later activities only
     * read cached instances. The order of the calls only decides which objects are built first;
     * the results are the same either way.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectAccountManager(instance, provideAccountManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectCurrenciesManager(instance, provideCurrenciesManager$app_releaseProvider.get());
        // The MarketingPopupConfig comes from the field without a suffix; the LoginPopupConfig
        // further down comes from the field with 2.
        BaseActivity_MembersInjector.injectMarketingPopupConfig(instance, provideSharePopupConfig$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFeedRepository(instance, providesFeedRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectGalleryRepository(instance, providesGalleryRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectShopRepository(instance, providesShopRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFileRepository(instance, providesFileRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectBookingRepository(instance, providesBookingRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMyAccountRepository(instance, providesMyAccountRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectEventRepository(instance, providesEventRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFeedbackRepository(instance, providesFeedbackRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectChatRepository(instance, providesChatRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAddonRepository(instance, providesAddonRepository$app_releaseProvider.get());
        // LoginPopupConfig, read from the field with the 2 suffix.
        BaseActivity_MembersInjector.injectLoginPopupConfig(instance, provideSharePopupConfig$app_releaseProvider2.get());
        BaseActivity_MembersInjector.injectUnreadMessagesConfig(instance, provideUnreadMessagesConfig$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectImageDownloader(instance, provideImageDownloader$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectProductCartManager(instance, provideProductCartManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppConfigStorage(instance, provideAppConfigStorage$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMenuConfigStorage(instance, provideMenuConfigStorage$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppIdStorage(instance, provideAppIdStorage$app_releaseProvider.get());
        // The likes storage is injected here and in no other inject method.
        BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
        BaseActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
        // The public inject method discards this return value; it only allows chaining.
        return instance;
    }

    /**
     * Three providers are read here, so the first service instance can trigger creation of
     * NotificationHandler's subtree and the whole network stack behind AppConfigRepository.
     */
    private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
        FirebaseNotificationService_MembersInjector.injectNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
        FirebaseNotificationService_MembersInjector.injectSharedPreferences(instance, provideSharedPreferences$app_releaseProvider.get());
        FirebaseNotificationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
        return instance;
    }

    /**
     * AppConfigRepository alone already pulls in Retrofit, OkHttpClient, AccountManager and
     * TokenErrorHandler on its first get().
     */
    private UserLocationService injectUserLocationService(UserLocationService instance) {
        UserLocationService_MembersInjector.injectAppConfigRepository(instance, providesAppConfigRepository$app_releaseProvider.get());
        return instance;
    }

    /**
     * Both dependencies are cached, so a restarted ChatService receives the same AccountManager
     * and NotificationHandler objects as before.
     */
    private ChatService injectChatService(ChatService instance) {
        ChatService_MembersInjector.injectMAccountManager(instance, provideAccountManager$app_releaseProvider.get());
        ChatService_MembersInjector.injectMNotificationHandler(instance, provideNotificationHandler$app_releaseProvider.get());
        return instance;
    }

    // RetrofitException has no injectable members.
    @Override
    public void inject(RetrofitException e) {
    }

    /**
     * Collects module objects before the injector is wired. Setters can be called in any order and
     * repeated, with the last value kept; only build() reads the fields.
     */
    public static final class Builder {
        /**
         * Each module field stays null until its setter is called or build() fills in a default.
         */
        private NotificationHandlerModule notificationHandlerModule;

        private AppIdStorageModule appIdStorageModule;

        private AccountManagerModule accountManagerModule;

        private AppModule appModule;

        private SharedPreferencesModule sharedPreferencesModule;

        private UnreadChatNotificationModule unreadChatNotificationModule;

        private RestModule restModule;

        private ProductCartManagerModule productCartManagerModule;

        private CurrenciesModule currenciesModule;

        private AppConfigStorageModule appConfigStorageModule;

        private MenuConfigStorageModule menuConfigStorageModule;

        private LoginPopupConfigModule loginPopupConfigModule;

        private MarketingPopupConfigModule marketingPopupConfigModule;

        private RepositoryModule repositoryModule;

        private ServerApiModule serverApiModule;

        private TokenErrorHandlerModule tokenErrorHandlerModule;

        /**
         * Private, so a Builder can only come from DaggerInjector.builder().
         */
        private Builder() {
        }

        /**
         * Validates and completes the module set, then wires a new injector. The factories capture
         * these module objects during wiring, so changing the Builder afterwards does not affect
         * an injector already built. Calling build() again on the same Builder yields a second
         * injector that shares the module objects but has its own cached instances.
         */
        public Injector build() {
            // The app module is the only one with no default here, and it is the single source of
            // Application and Context. Without it, build() throws IllegalStateException, with the
            // module's canonical class name followed by " must be set".
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // Every other module falls back to a new instance made with its no-argument
            // constructor; the order of these checks does not matter because each one is
            // independent.
            if (sharedPreferencesModule == null) {
                this.sharedPreferencesModule = new SharedPreferencesModule();
            }
            if (unreadChatNotificationModule == null) {
                this.unreadChatNotificationModule = new UnreadChatNotificationModule();
            }
            if (restModule == null) {
                this.restModule = new RestModule();
            }
            if (accountManagerModule == null) {
                this.accountManagerModule = new AccountManagerModule();
            }
            if (currenciesModule == null) {
                this.currenciesModule = new CurrenciesModule();
            }
            if (marketingPopupConfigModule == null) {
                this.marketingPopupConfigModule = new MarketingPopupConfigModule();
            }
            if (menuConfigStorageModule == null) {
                this.menuConfigStorageModule = new MenuConfigStorageModule();
            }
            if (appConfigStorageModule == null) {
                this.appConfigStorageModule = new AppConfigStorageModule();
            }
            if (notificationHandlerModule == null) {
                this.notificationHandlerModule = new NotificationHandlerModule();
            }
            if (appIdStorageModule == null) {
                this.appIdStorageModule = new AppIdStorageModule();
            }
            if (serverApiModule == null) {
                this.serverApiModule = new ServerApiModule();
            }
            if (tokenErrorHandlerModule == null) {
                this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (loginPopupConfigModule == null) {
                this.loginPopupConfigModule = new LoginPopupConfigModule();
            }
            if (productCartManagerModule == null) {
                this.productCartManagerModule = new ProductCartManagerModule();
            }
            // By this point every module field is non-null, which the constructor's wiring relies
            // on.
            return new DaggerInjector(this);
        }

        /**
         * Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a null
         * module is rejected here instead of at build(); the return value allows chained calls.
         */
        public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
            this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
            return this;
        }

        public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
            this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
            return this;
        }

        public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
            this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
            return this;
        }

        /**
         * The only setter that must be called before build(); the caller has to supply this module
         * explicitly.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
            this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
            return this;
        }

        /**
         * A custom AppConfigStorageModule set here is used in place of the default created in
         * build().
         */
        public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
            this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
            return this;
        }

        public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
            this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
            return this;
        }

        /**
         * The repository module set here is shared by all eleven repository bindings.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
            this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
            return this;
        }

        /**
         * The server API module set here is passed to all twelve Api bindings, including
         * RefreshTokenApi.
         */
        public Builder serverApiModule(ServerApiModule serverApiModule) {
            this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
            return this;
        }

        public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
            this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
            return this;
        }

        public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
            this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
            return this;
        }

        /**
         * The rest module is shared by six bindings: Gson, Cache, OkHttpClient, Retrofit, Picasso
         * and ImageDownloader.
         */
        public Builder restModule(RestModule restModule) {
            this.restModule = Preconditions.checkNotNull(restModule);
            return this;
        }

        public Builder currenciesModule(CurrenciesModule currenciesModule) {
            this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
            return this;
        }

        public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
            this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
            return this;
        }

        public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
            this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
            return this;
        }

        // The module is no longer used; it is only checked for null.
        @Deprecated
        public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
            Preconditions.checkNotNull(galleryLastPageStorageModule);
            return this;
        }
    }
}
