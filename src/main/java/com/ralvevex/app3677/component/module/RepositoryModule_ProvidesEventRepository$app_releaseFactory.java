/*
 * Turns RepositoryModule's event-repository method into a Dagger Factory: get() resolves an
 * EventApi and a TokenErrorHandler from providers, calls the module with them, and returns the
 * EventRepository only if it is not null.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.EventApi;
import com.ralvevex.app3677.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<EventApi> apiProvider;

  /**
   * Read on each get(); the factory never caches the handler it receives.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Order is API, then handler, then module call; any exception from a provider propagates
   * unchanged, and a null result triggers a NullPointerException.
   */
  @Override
  public EventRepository get() {
    return Preconditions.checkNotNull(module.providesEventRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the constructor; arguments are stored as given.
   */
  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(
      RepositoryModule module, Provider<EventApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesEventRepository$app_release(EventApi, TokenErrorHandler)}.
   */
  public static EventRepository proxyProvidesEventRepository$app_release(RepositoryModule instance,
      EventApi api, TokenErrorHandler tokenErrorHandler) {
    // Skips provider lookup and calls the module directly with the caller's arguments.
    return Preconditions.checkNotNull(instance.providesEventRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
