/*
 * Yields a RefreshTokenApi by passing the Retrofit from its provider into ServerApiModule's
 * refresh token provide method. The get method serves injection, and create wraps the constructor.
 * The static proxy performs the same module call with a Retrofit supplied by the caller. Both
 * paths reject a null module result with a NullPointerException.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No RefreshTokenApi is retained: each call asks the provider for Retrofit and invokes the
   * module method again, and checkNotNull throws with the message shown when the module returns
   * null.
   */
  @Override
  public RefreshTokenApi get() {
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesRefreshTokenApi$app_release(Retrofit)}. */
  public static RefreshTokenApi proxyProvidesRefreshTokenApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
