/*
 * Builds a Picasso instance from a Context and an OkHttpClient, the type the client factory
 * produces. The get method fetches both from their providers and calls RestModule's Picasso
 * provide method. The static proxy makes the same call with objects already obtained, and create
 * wraps the constructor. A null result is rejected on both paths.
 */
package com.ralvevex.app3677.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * The context is fetched before the client, following left-to-right argument evaluation. Nothing
   * is cached here, so each call runs the module method again, and a null return throws
   * NullPointerException with the given message.
   */
  @Override
  public Picasso get() {
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvidePicasso$app_releaseFactory create(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(module, contextProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#providePicasso$app_release(Context, OkHttpClient)}. */
  public static Picasso proxyProvidePicasso$app_release(
      RestModule instance, Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
