/*
 * Supplies an OkHttp Cache by passing the Application from its provider to RestModule's cache
 * provide method. The get method serves injection. The static proxy takes an Application directly
 * for callers that already hold one, and create wraps the constructor. Either path throws if the
 * module returns null.
 */
package com.ralvevex.app3677.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCache$app_releaseFactory(
      RestModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application is requested before the module runs, on every call; no Cache is stored, so the
   * module method executes again each time get is invoked.
   */
  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpCache$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(
      RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpCache$app_release(Application)}. */
  public static Cache proxyProvideOkHttpCache$app_release(
      RestModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
