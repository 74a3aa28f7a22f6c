/*
 * Supplies the Retrofit binding from RestModule. Each get call takes one value from the Gson
 * provider and one from the OkHttpClient provider, then passes them to
 * provideRetrofit$app_release. If that method returns null, a NullPointerException is thrown.
 * create builds the factory from the module and the two providers. The static proxy calls the same
 * module method with arguments the caller already has, under the same null check.
 */
package com.ralvevex.app3677.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofit$app_releaseFactory(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // get keeps nothing itself, so whether a new Retrofit is built on each call depends on how the
    // graph wraps this factory.
    return Preconditions.checkNotNull(
        module.provideRetrofit$app_release(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideRetrofit$app_releaseFactory create(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideRetrofit$app_releaseFactory(module, gsonProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#provideRetrofit$app_release(Gson, OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofit$app_release(
      RestModule instance, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit$app_release(gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
