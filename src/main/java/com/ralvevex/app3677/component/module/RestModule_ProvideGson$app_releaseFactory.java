/*
 * Gives Dagger a Gson instance by calling RestModule's provider method and rejecting a null
 * result.
 */
package com.ralvevex.app3677.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  /**
   * No caching here: each get() asks the module again, and a null Gson raises a
   * NullPointerException with the message shown.
   */
  @Override
  public Gson get() {
    return Preconditions.checkNotNull(module.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }

  /**
   * Proxies {@link RestModule#provideGson$app_release()}.
   */
  public static Gson proxyProvideGson$app_release(RestModule instance) {
    // Same call for a caller holding the module instance.
    return Preconditions.checkNotNull(instance.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
