/*
 * Supplies a MyAccountRepository to Dagger: get() fetches a MyAccountApi and a TokenErrorHandler
 * from providers, hands them to RepositoryModule and returns the repository it builds, refusing a
 * null result. Only the module and two providers are stored, fixed at construction.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.MyAccountApi;
import com.ralvevex.app3677.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {
  private final RepositoryModule module;

  /**
   * Kept as a Provider so the API instance is requested at each get(), not when this factory is
   * made.
   */
  private final Provider<MyAccountApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(RepositoryModule module,
      Provider<MyAccountApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Provider exceptions propagate before the module is reached; a null repository becomes a
   * NullPointerException with the message below.
   */
  @Override
  public MyAccountRepository get() {
    return Preconditions.checkNotNull(module.providesMyAccountRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the arguments as given, without checks.
   */
  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(
      RepositoryModule module, Provider<MyAccountApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesMyAccountRepository$app_release(MyAccountApi, TokenErrorHandler)}.
   */
  public static MyAccountRepository proxyProvidesMyAccountRepository$app_release(
      RepositoryModule instance, MyAccountApi api, TokenErrorHandler tokenErrorHandler) {
    // Calls the module with caller-supplied arguments instead of provider lookups.
    return Preconditions.checkNotNull(instance.providesMyAccountRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
