/*
 * Supplies AppConfigStorage instances to Dagger through AppConfigStorageModule, feeding it
 * SharedPreferences, Gson and a CurrenciesManager. get() resolves all three providers on each
 * call. The static proxy method takes those values directly. Either way, a null from the module is
 * turned into an exception rather than returned.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.AppConfigStorage;
import com.ralvevex.app3677.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Resolved on every get(), so whatever scope that provider applies decides whether the storage
   * shares one CurrenciesManager.
   */
  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(AppConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  /**
   * Arguments reach the module in the order sharedPreferences, gson, currenciesManager. Each
   * provider has a different type, so a misordered call would not compile. A null module result
   * makes checkNotNull throw NullPointerException.
   */
  @Override
  public AppConfigStorage get() {
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and providers; no dependency is resolved at creation time.
   */
  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(AppConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /**
   * Same module call and null check as get(), for callers that already hold the dependencies.
   */
  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(AppConfigStorageModule module, SharedPreferences sharedPreferences, Gson gson, CurrenciesManager currenciesManager) {
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(sharedPreferences, gson, currenciesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
