/*
 * Yields a ChatApi by passing the Retrofit from its provider to ServerApiModule's chat provide
 * method. The get method is the injection entry point, and create wraps the constructor. The
 * static proxy skips the provider and takes a Retrofit argument. Both reject a null module result.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Every call fetches Retrofit anew and runs the module method again; a null ChatApi from the
   * module makes checkNotNull throw a NullPointerException with the message shown.
   */
  @Override
  public ChatApi get() {
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesChatApi$app_release(Retrofit)}. */
  public static ChatApi proxyProvidesChatApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
