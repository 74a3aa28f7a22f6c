/*
 * Produces an AddonRepository for Dagger by fetching an AddonApi and a TokenErrorHandler from
 * their providers and handing both to RepositoryModule. No state beyond the three constructor
 * arguments is kept, and the module's result passes a null check before it is returned.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.AddonApi;
import com.ralvevex.app3677.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {
  private final RepositoryModule module;

  /**
   * Resolved on every get() call rather than when the factory is built.
   */
  private final Provider<AddonApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(RepositoryModule module,
      Provider<AddonApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the API is obtained before the handler; if either
   * provider throws, the module method is never called, and a null repository raises a
   * NullPointerException.
   */
  @Override
  public AddonRepository get() {
    return Preconditions.checkNotNull(module.providesAddonRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AddonApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesAddonRepository$app_release(AddonApi, TokenErrorHandler)}.
   */
  public static AddonRepository proxyProvidesAddonRepository$app_release(RepositoryModule instance,
      AddonApi api, TokenErrorHandler tokenErrorHandler) {
    // Same null check as get(), but with dependencies the caller already holds.
    return Preconditions.checkNotNull(instance.providesAddonRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
