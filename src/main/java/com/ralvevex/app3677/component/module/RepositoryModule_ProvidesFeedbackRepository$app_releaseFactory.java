/*
 * Provides a FeedbackRepository for Dagger: on each request it obtains a FeedbackApi and a
 * TokenErrorHandler from their providers and asks RepositoryModule to combine them. The module
 * decides what the repository contains; this class only wires arguments and rejects a null result.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.FeedbackApi;
import com.ralvevex.app3677.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Stores references only; none of the providers is called until get().
   */
  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedbackApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Any provider exception stops the call before the module runs; a null repository from the
   * module ends in a NullPointerException with the message shown.
   */
  @Override
  public FeedbackRepository get() {
    return Preconditions.checkNotNull(module.providesFeedbackRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FeedbackApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFeedbackRepository$app_release(FeedbackApi, TokenErrorHandler)}.
   */
  public static FeedbackRepository proxyProvidesFeedbackRepository$app_release(
      RepositoryModule instance, FeedbackApi api, TokenErrorHandler tokenErrorHandler) {
    // Static path for callers that already hold a FeedbackApi and handler, with the same null
    // check.
    return Preconditions.checkNotNull(instance.providesFeedbackRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
