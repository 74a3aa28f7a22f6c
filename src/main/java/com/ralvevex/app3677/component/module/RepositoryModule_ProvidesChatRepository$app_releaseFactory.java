/*
 * Supplies a ChatRepository to Dagger by asking RepositoryModule to build one from a ChatApi and a
 * TokenErrorHandler obtained from providers. Only the module and the two providers are stored, so
 * repeated get() calls each produce whatever the module returns at that moment.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.ChatApi;
import com.ralvevex.app3677.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  /**
   * Held as a Provider so the ChatApi is looked up per get(), not once at construction.
   */
  private final Provider<ChatApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Left-to-right evaluation fetches the API before the handler; a null from the module is
   * rejected with a NullPointerException.
   */
  @Override
  public ChatRepository get() {
    return Preconditions.checkNotNull(module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(
      RepositoryModule module, Provider<ChatApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesChatRepository$app_release(ChatApi, TokenErrorHandler)}.
   */
  public static ChatRepository proxyProvidesChatRepository$app_release(RepositoryModule instance,
      ChatApi api, TokenErrorHandler tokenErrorHandler) {
    // Lets a caller with ready arguments reach the module method with the same null check.
    return Preconditions.checkNotNull(instance.providesChatRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
