/*
 * Creates a BookingRepository for Dagger: each request pulls a BookingApi and a TokenErrorHandler
 * from their providers and passes them to RepositoryModule, whose result must be non-null. The
 * class does not change after construction and keeps nothing between requests.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.BookingApi;
import com.ralvevex.app3677.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * If the module returns null, checkNotNull throws a NullPointerException instead of returning
   * it; an exception from either provider stops the call before the module is reached.
   */
  @Override
  public BookingRepository get() {
    return Preconditions.checkNotNull(module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with no checks of its own.
   */
  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(
      RepositoryModule module, Provider<BookingApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesBookingRepository$app_release(BookingApi, TokenErrorHandler)}.
   */
  public static BookingRepository proxyProvidesBookingRepository$app_release(
      RepositoryModule instance, BookingApi api, TokenErrorHandler tokenErrorHandler) {
    // Bypasses the providers; the arguments go to the module exactly as given.
    return Preconditions.checkNotNull(instance.providesBookingRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
