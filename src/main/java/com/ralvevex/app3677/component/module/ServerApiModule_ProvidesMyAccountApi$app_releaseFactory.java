/*
 * Builds a MyAccountApi by giving the Retrofit from its provider to ServerApiModule's account
 * provide method. The get method is the injection entry point. The static create method wraps the
 * constructor, and the static proxy runs the identical module call with a Retrofit already
 * obtained. Both paths throw if the module returns null.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is fetched before the module runs, on each invocation, and the MyAccountApi is
   * returned without being stored, so repeated calls repeat the module call and its null check.
   */
  @Override
  public MyAccountApi get() {
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesMyAccountApi$app_release(Retrofit)}. */
  public static MyAccountApi proxyProvidesMyAccountApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
