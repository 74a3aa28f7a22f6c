/*
 * Supplies a MarketingPopupConfig to Dagger through MarketingPopupConfigModule's
 * provideSharePopupConfig$app_release, which receives a SharedPreferences from the stored
 * provider. get() and the static proxy share the same module call and null check.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;

  /**
   * Only read inside get(), so the preferences are not fetched until a config is requested.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Resolves the preferences on every call before invoking the module. If the module yields null,
   * checkNotNull throws NullPointerException with the given message.
   */
  @Override
  public MarketingPopupConfig get() {
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static mirror of the constructor; creating the factory resolves nothing.
   */
  public static MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Takes the preferences directly instead of from a provider, under the same rule that null is
   * refused.
   */
  public static MarketingPopupConfig proxyProvideSharePopupConfig$app_release(MarketingPopupConfigModule module, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
