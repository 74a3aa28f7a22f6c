/*
 * Builds the TokenErrorHandler for Dagger from a RefreshTokenApi and an AccountManager, each taken
 * from its own provider when get() runs. Both go to the module's provides method in that order,
 * and a null result is rejected with an error. create wires a factory from the module and both
 * providers. The static proxy takes ready objects and applies the same null check.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.AccountManager;
import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory implements Factory<TokenErrorHandler> {
  private final TokenErrorHandlerModule module;

  private final Provider<RefreshTokenApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TokenErrorHandler get() {
    // Java evaluates arguments left to right, so the API provider is resolved before the account
    // manager provider. Neither is cached here, so every call may build a new handler.
    return Preconditions.checkNotNull(
        module.providesTokenErrorHandler$app_release(apiProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(module, apiProvider, accountManagerProvider);
  }

  public static TokenErrorHandler proxyProvidesTokenErrorHandler$app_release(
      TokenErrorHandlerModule instance, RefreshTokenApi api, AccountManager accountManager) {
    return Preconditions.checkNotNull(
        instance.providesTokenErrorHandler$app_release(api, accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
