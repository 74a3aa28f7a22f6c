/*
 * Builds an ImageDownloader on demand by taking a Picasso from its provider and handing it to
 * RestModule's image downloader provide method. The get method is the injection path. The static
 * create method wraps the constructor. The static proxy makes the same module call when a Picasso
 * is already in hand, and both paths reject a null result.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  /**
   * No ImageDownloader is kept here: each call fetches Picasso again and runs the module method
   * again, and a null return makes checkNotNull throw a NullPointerException carrying the message
   * shown.
   */
  @Override
  public ImageDownloader get() {
    return Preconditions.checkNotNull(
        module.provideImageDownloader$app_release(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /** Proxies {@link RestModule#provideImageDownloader$app_release(Picasso)}. */
  public static ImageDownloader proxyProvideImageDownloader$app_release(
      RestModule instance, Picasso picasso) {
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
