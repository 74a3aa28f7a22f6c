/*
 * Builds a FeedApi by passing the Retrofit from its provider into ServerApiModule's feed provide
 * method. The get method is the injection path, and create wraps the constructor. The static proxy
 * runs the module call with a supplied Retrofit. Either path throws when the module returns null.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.FeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedApi$app_releaseFactory implements Factory<FeedApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No FeedApi is kept between calls: each invocation pulls Retrofit from the provider and calls
   * the module method afresh, with checkNotNull turning a null result into a NullPointerException.
   */
  @Override
  public FeedApi get() {
    return Preconditions.checkNotNull(
        module.providesFeedApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedApi$app_release(Retrofit)}. */
  public static FeedApi proxyProvidesFeedApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
