/*
 * Returns a FileRepository to Dagger by resolving a FileApi and a TokenErrorHandler through
 * providers and passing them to RepositoryModule. Nothing is cached, so every get() runs the
 * module method once and returns its non-null result.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.FileApi;
import com.ralvevex.app3677.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  private final Provider<FileApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * No null checks on the arguments; problems appear on the first get().
   */
  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Arguments are resolved API first, then handler; a null module result is turned into a
   * NullPointerException instead of being returned.
   */
  @Override
  public FileRepository get() {
    return Preconditions.checkNotNull(module.providesFileRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(
      RepositoryModule module, Provider<FileApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFileRepository$app_release(FileApi, TokenErrorHandler)}.
   */
  public static FileRepository proxyProvidesFileRepository$app_release(RepositoryModule instance,
      FileApi api, TokenErrorHandler tokenErrorHandler) {
    // Uses the caller's arguments in place of the providers.
    return Preconditions.checkNotNull(instance.providesFileRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
