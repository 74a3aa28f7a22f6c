/*
 * Produces a FeedbackApi by handing the Retrofit obtained from its provider to ServerApiModule's
 * feedback provide method. The get method serves injection. The static create method wraps the
 * constructor, and the static proxy performs the same module call for a caller already holding a
 * Retrofit. A null module result is refused on both paths.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * The Retrofit provider is asked on every call before the module method runs, and the
   * FeedbackApi is returned without being retained, so each call goes back through the module.
   */
  @Override
  public FeedbackApi get() {
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedbackApi$app_release(Retrofit)}. */
  public static FeedbackApi proxyProvidesFeedbackApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
