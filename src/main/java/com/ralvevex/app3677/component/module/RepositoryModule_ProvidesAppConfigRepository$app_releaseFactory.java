/*
 * Hands Dagger an AppConfigRepository made by RepositoryModule from an AppConfigApi and a
 * TokenErrorHandler, both drawn from providers at call time. The factory stores only its module
 * and two providers, so it holds no repository of its own and every get() asks the module afresh.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.AppConfigApi;
import com.ralvevex.app3677.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Nothing is checked here; a null module or provider surfaces only when get() runs.
   */
  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * The API provider is queried first, then the handler provider, then the module; a null result
   * from the module becomes a NullPointerException with the message below.
   */
  @Override
  public AppConfigRepository get() {
    return Preconditions.checkNotNull(module.providesAppConfigRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AppConfigApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesAppConfigRepository$app_release(AppConfigApi, TokenErrorHandler)}.
   */
  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(
      RepositoryModule instance, AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    // Direct route for callers that already hold the API and handler.
    return Preconditions.checkNotNull(instance.providesAppConfigRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
