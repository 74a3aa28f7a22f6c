/*
 * Supplies AppIdStorage to Dagger by passing a SharedPreferences from its provider to
 * AppIdStorageModule. Both get() and the static proxy route through the module's provide method
 * and refuse a null result.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Resolves SharedPreferences on every call before invoking the module. A null return triggers
   * NullPointerException with the given message.
   */
  @Override
  public AppIdStorage get() {
    return Preconditions.checkNotNull(
        module.provideAppIdStorage$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory matching the constructor; nothing is resolved yet.
   */
  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Takes the SharedPreferences directly instead of through a provider, with the same null rule.
   */
  public static AppIdStorage proxyProvideAppIdStorage$app_release(AppIdStorageModule module, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        module.provideAppIdStorage$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
