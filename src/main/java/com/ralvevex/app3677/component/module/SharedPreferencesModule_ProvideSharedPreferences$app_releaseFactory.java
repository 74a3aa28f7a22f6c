/*
 * Supplies the app's SharedPreferences to Dagger: get() asks the Application provider for the
 * Application, passes it to the module method and rejects a null result instead of injecting it.
 * create builds the factory from a module and a provider. The static proxy skips the provider for
 * callers that already hold an Application.
 */
package com.ralvevex.app3677.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The factory keeps no instance of its own, so each get() runs the module method again with
    // whatever the provider returns.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences$app_release(
      SharedPreferencesModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
