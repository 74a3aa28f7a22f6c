/*
 * Produces an OkHttpClient from an AccountManager, an AppIdStorage and an OkHttp Cache, the same
 * type the cache factory yields. The get method pulls each input from its own provider and passes
 * all three to RestModule's client provide method. The static proxy accepts the three objects
 * directly. The static create method is a plain wrapper around the constructor, and both paths
 * reject a null client.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.AppIdStorage;
import com.ralvevex.app3677.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Java evaluates arguments left to right, so the account manager is requested first, then the
   * app id storage, then the cache. If one provider throws, the later ones are never asked and the
   * module method does not run. No client is stored, so each call goes through the module again.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpClient$app_release(AccountManager, AppIdStorage, Cache)}. */
  public static OkHttpClient proxyProvideOkHttpClient$app_release(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    // Arguments are passed in the module method's own order (account manager, app id storage,
    // cache); swapping the two providers of distinct types would not compile, which keeps this
    // wiring aligned.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
