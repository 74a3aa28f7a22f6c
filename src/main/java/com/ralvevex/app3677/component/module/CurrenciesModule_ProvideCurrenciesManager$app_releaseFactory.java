/*
 * Supplies a CurrenciesManager to Dagger by giving CurrenciesModule a SharedPreferences taken from
 * the stored provider. get() and the static proxy both go through the module's provide method, and
 * both throw on a null result.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  /**
   * Only called inside get(), so the preferences are not fetched until a CurrenciesManager is
   * requested.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Resolves the preferences, then calls the module each time. A null from the module makes
   * checkNotNull throw NullPointerException instead of returning.
   */
  @Override
  public CurrenciesManager get() {
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; creating the factory resolves nothing.
   */
  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Runs the module call with preferences the caller supplies, under the same null rule.
   */
  public static CurrenciesManager proxyProvideCurrenciesManager$app_release(CurrenciesModule module, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
