/*
 * Creates a FileApi by passing the Retrofit from its provider to ServerApiModule's file provide
 * method. The get method is the injection path, and create wraps the constructor. The static proxy
 * takes a Retrofit directly instead of a provider, and both paths reject a null result from the
 * module.
 */
package com.ralvevex.app3677.component.module;

import com.ralvevex.app3677.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFileApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call fetches Retrofit and runs the module method again, keeping no FileApi here; if the
   * module returns null, checkNotNull throws a NullPointerException with the message shown.
   */
  @Override
  public FileApi get() {
    return Preconditions.checkNotNull(
        module.providesFileApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFileApi$app_release(Retrofit)}. */
  public static FileApi proxyProvidesFileApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFileApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
