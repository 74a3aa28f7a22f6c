/*
 * Supplies an AppConfigApi by feeding the Retrofit from its provider into ServerApiModule's app
 * config provide method. The get method is used for injection. The static proxy runs the same
 * module call for a caller that already has a Retrofit, and create is a thin wrapper over the
 * constructor. A null return from the module fails both paths.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached: the Retrofit is fetched and the module method called again on every
   * invocation, and checkNotNull converts a null module result into a NullPointerException.
   */
  @Override
  public AppConfigApi get() {
    return Preconditions.checkNotNull(
        module.providesAppConfigApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAppConfigApi$app_release(Retrofit)}. */
  public static AppConfigApi proxyProvidesAppConfigApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAppConfigApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
