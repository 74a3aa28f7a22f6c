/*
 * Supplies a GalleryApi by feeding the Retrofit from its provider into ServerApiModule's gallery
 * provide method. The get method handles injection, and create is a thin wrapper over the
 * constructor. The static proxy makes the same module call with a Retrofit passed in. A null
 * return fails both paths with a NullPointerException.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory implements Factory<GalleryApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached: the provider is queried for Retrofit and the module method invoked on every
   * call, so reuse of a GalleryApi depends only on the provider and the module.
   */
  @Override
  public GalleryApi get() {
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesGalleryApi$app_release(Retrofit)}. */
  public static GalleryApi proxyProvidesGalleryApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
