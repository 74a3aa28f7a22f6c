/*
 * Produces a ShopRepository for Dagger by resolving a ShopApi and a TokenErrorHandler from
 * providers and passing them to RepositoryModule on every request. The class keeps no result
 * between calls and lets no null repository through.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.ShopApi;
import com.ralvevex.app3677.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  private final Provider<ShopApi> apiProvider;

  /**
   * Resolved together with apiProvider inside get(), never at construction.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * A null module is not rejected here; it fails when get() dereferences it.
   */
  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Java evaluates the API argument first, then the handler; checkNotNull throws a
   * NullPointerException if the module answers with null.
   */
  @Override
  public ShopRepository get() {
    return Preconditions.checkNotNull(module.providesShopRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Convenience wrapper around the constructor.
   */
  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(
      RepositoryModule module, Provider<ShopApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesShopRepository$app_release(ShopApi, TokenErrorHandler)}.
   */
  public static ShopRepository proxyProvidesShopRepository$app_release(RepositoryModule instance,
      ShopApi api, TokenErrorHandler tokenErrorHandler) {
    // Module call with the caller's own ShopApi and handler, under the same null check.
    return Preconditions.checkNotNull(instance.providesShopRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
