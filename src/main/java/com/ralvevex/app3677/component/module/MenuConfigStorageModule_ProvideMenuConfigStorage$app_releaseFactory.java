/*
 * Supplies MenuConfigStorage to Dagger by handing MenuConfigStorageModule a SharedPreferences and
 * a Gson. get() pulls both from their providers on each call. The static proxy accepts them
 * directly. Both paths turn a null module result into an exception.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Resolved alongside the preferences on each get(), so the Gson instance used depends on that
   * provider's scope.
   */
  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(MenuConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Arguments go to the module as sharedPreferences then gson. The types differ, so a misordered
   * call would not compile. A null result makes checkNotNull throw NullPointerException with the
   * given message.
   */
  @Override
  public MenuConfigStorage get() {
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; the providers are only stored.
   */
  public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(MenuConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Same module call and null check as get(), for callers that already hold both dependencies.
   */
  public static MenuConfigStorage proxyProvideMenuConfigStorage$app_release(MenuConfigStorageModule module, SharedPreferences sharedPreferences, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage$app_release(sharedPreferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
