/*
 * Supplies a LoginPopupConfig to Dagger by passing a SharedPreferences from its provider to
 * LoginPopupConfigModule's provideSharePopupConfig$app_release. Both get() and the static proxy go
 * through that module method and throw if it returns null.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  /**
   * Resolved lazily, only inside get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Fetches the preferences and calls the module on every invocation. A null result makes
   * checkNotNull throw NullPointerException with the given message rather than return.
   */
  @Override
  public LoginPopupConfig get() {
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; no dependency is resolved here.
   */
  public static LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * Same module call and null rule as get(), with preferences the caller already holds.
   */
  public static LoginPopupConfig proxyProvideSharePopupConfig$app_release(LoginPopupConfigModule module, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
