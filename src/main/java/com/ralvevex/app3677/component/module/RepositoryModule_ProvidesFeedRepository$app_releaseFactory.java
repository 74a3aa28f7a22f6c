/*
 * Feeds a FeedRepository into Dagger by calling RepositoryModule with a FeedApi and a
 * TokenErrorHandler taken from providers each time a value is requested. The factory keeps no
 * repository between requests, and a null from the module is never returned.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.FeedApi;
import com.ralvevex.app3677.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements Factory<FeedRepository> {
  private final RepositoryModule module;

  /**
   * Paired with tokenErrorHandlerProvider; both are queried only inside get().
   */
  private final Provider<FeedApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * The API is fetched before the handler because Java evaluates arguments left to right;
   * checkNotNull then throws a NullPointerException if the module gave back null.
   */
  @Override
  public FeedRepository get() {
    return Preconditions.checkNotNull(module.providesFeedRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FeedApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFeedRepository$app_release(FeedApi, TokenErrorHandler)}.
   */
  public static FeedRepository proxyProvidesFeedRepository$app_release(RepositoryModule instance,
      FeedApi api, TokenErrorHandler tokenErrorHandler) {
    // Same module call as get(), using arguments the caller supplies.
    return Preconditions.checkNotNull(instance.providesFeedRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
