/*
 * Hands the Application held by AppModule to Dagger, with no other dependencies, and throws if the
 * module yields null.
 */
package com.ralvevex.app3677.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Each call asks the module again; whether the same Application comes back depends entirely on
   * AppModule.
   */
  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  /**
   * Same null-checked module call as get(), for callers without a factory instance.
   */
  public static Application proxyProvidesApplication$app_release(AppModule module) {
    return Preconditions.checkNotNull(
        module.providesApplication$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
