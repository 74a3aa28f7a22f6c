/*
 * Exposes AppModule's application Context to Dagger as a plain Context, with no other inputs, and
 * throws rather than hand out null.
 */
package com.ralvevex.app3677.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Delegates to the module on every call. A null result becomes a NullPointerException carrying
   * the given message.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesApplicationContext$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
  }

  /**
   * Static form of get() that takes the module directly and applies the same null check.
   */
  public static Context proxyProvidesApplicationContext$app_release(AppModule module) {
    return Preconditions.checkNotNull(
        module.providesApplicationContext$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
