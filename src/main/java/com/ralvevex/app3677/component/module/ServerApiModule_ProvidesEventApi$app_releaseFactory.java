/*
 * Supplies an EventApi by giving the Retrofit from its provider to ServerApiModule's event provide
 * method. The get method handles injection, and create is a static wrapper around the constructor.
 * The static proxy makes the same module call with a Retrofit already in hand. Both paths reject a
 * null result.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesEventApi$app_releaseFactory implements Factory<EventApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesEventApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit is requested from the provider before each module call; this class stores no
   * EventApi, so each invocation asks the module again, and a null return throws
   * NullPointerException.
   */
  @Override
  public EventApi get() {
    return Preconditions.checkNotNull(
        module.providesEventApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesEventApi$app_release(Retrofit)}. */
  public static EventApi proxyProvidesEventApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesEventApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
