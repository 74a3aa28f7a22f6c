/*
 * Supplies a NotificationHandler to Dagger by gathering six dependencies and passing them to
 * NotificationHandlerModule. The dependencies are a Context, AccountManager, MenuConfigStorage,
 * AppConfigStorage, Gson and UnreadMessagesConfig. Each stored provider is resolved only when
 * get() runs, so building one handler also triggers whatever work those providers do on demand.
 * The static proxy performs the same module call with values the caller has already resolved. Both
 * paths refuse a null handler.
 */
package com.ralvevex.app3677.component.module;

import android.content.Context;

import com.ralvevex.app3677.component.AccountManager;
import com.ralvevex.app3677.component.AppConfigStorage;
import com.ralvevex.app3677.component.MenuConfigStorage;
import com.ralvevex.app3677.component.notification.NotificationHandler;
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  /**
   * Only stores the providers; calling get() is what resolves them. Every parameter has a distinct
   * type, so passing providers in the wrong order fails to compile.
   */
  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  /**
   * Resolves all six providers, in the module method's parameter order, before the module runs. An
   * exception from any provider therefore aborts the call before a handler is built. If the module
   * returns null, checkNotNull throws NullPointerException with the given message instead of
   * returning it.
   */
  @Override
  public NotificationHandler get() {
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(), appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory matching the constructor argument for argument; nothing is resolved at
   * creation.
   */
  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(NotificationHandlerModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(module, contextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  /**
   * Skips the providers entirely. The caller supplies all six resolved dependencies, and the
   * result is subject to the same null check as get().
   */
  public static NotificationHandler proxyProvideNotificationHandler$app_release(NotificationHandlerModule module, Context context, AccountManager accountManager, MenuConfigStorage menuConfigStorage, AppConfigStorage appConfigStorage, Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
