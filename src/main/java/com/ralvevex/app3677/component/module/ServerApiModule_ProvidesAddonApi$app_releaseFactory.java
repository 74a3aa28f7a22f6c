/*
 * Turns a Retrofit into an AddonApi by passing the Retrofit from its provider to ServerApiModule's
 * addon provide method. The get method is the injection path, and create wraps the constructor.
 * The static proxy calls the module with a Retrofit already obtained, and both paths refuse a null
 * result with a NullPointerException.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory implements Factory<AddonApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call asks the provider for Retrofit and invokes the module again; this class holds no
   * AddonApi of its own, so any reuse depends on the provider and the module.
   */
  @Override
  public AddonApi get() {
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAddonApi$app_release(Retrofit)}. */
  public static AddonApi proxyProvidesAddonApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
