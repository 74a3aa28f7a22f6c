/*
 * Builds a GalleryRepository for Dagger from three dependencies, a GalleryApi, a TokenErrorHandler
 * and Android SharedPreferences, each pulled from its provider when a value is requested and
 * passed to RepositoryModule. Beyond the API and handler, the module here also receives the
 * preferences, and the same rule holds that its result must not be null. Only the module and the
 * three providers are stored, so nothing is reused between calls.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.network.TokenErrorHandler;
import com.ralvevex.app3677.component.network.api.GalleryApi;
import com.ralvevex.app3677.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Third dependency, resolved on every get() like the other two.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Providers are queried in argument order, API, handler, then preferences; if any of them
   * throws, the module is not called, and a null repository raises a NullPointerException.
   */
  @Override
  public GalleryRepository get() {
    return Preconditions.checkNotNull(module.providesGalleryRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking all four arguments unchanged.
   */
  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(
      RepositoryModule module, Provider<GalleryApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesGalleryRepository$app_release(GalleryApi, TokenErrorHandler, SharedPreferences)}.
   */
  public static GalleryRepository proxyProvidesGalleryRepository$app_release(
      RepositoryModule instance, GalleryApi api, TokenErrorHandler tokenErrorHandler,
      SharedPreferences sharedPreferences) {
    // For callers holding the three dependencies already; the module call and null check match
    // get().
    return Preconditions.checkNotNull(instance.providesGalleryRepository$app_release(api, tokenErrorHandler, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
