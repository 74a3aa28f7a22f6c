/*
 * Creates a BookingApi by handing the Retrofit obtained from its provider to ServerApiModule's
 * booking provide method. The get method serves injection, and create wraps the constructor. The
 * static proxy performs the identical module call with a Retrofit passed in directly. Both routes
 * throw if the module yields null.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory implements Factory<BookingApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit provider is queried before the module runs, on every call, and the resulting
   * BookingApi is returned without being stored, so repeated calls repeat the module call.
   */
  @Override
  public BookingApi get() {
    return Preconditions.checkNotNull(
        module.providesBookingApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesBookingApi$app_release(Retrofit)}. */
  public static BookingApi proxyProvidesBookingApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesBookingApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
