/*
 * Builds a LikesConterSharePrefStorage for Dagger by calling its constructor directly with values
 * from a SharedPreferences provider and a Gson provider, without going through a module.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikesConterSharePrefStorage_Factory implements Factory<LikesConterSharePrefStorage> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LikesConterSharePrefStorage_Factory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Constructs a new object on every call and resolves both providers each time. No null check is
   * needed, because a constructor never yields null.
   */
  @Override
  public LikesConterSharePrefStorage get() {
    return new LikesConterSharePrefStorage(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  /**
   * Static form of the constructor; the providers are stored, not invoked.
   */
  public static LikesConterSharePrefStorage_Factory create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new LikesConterSharePrefStorage_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
