/*
 * Supplies GalleryLastPageStorage to Dagger from GalleryLastPageStorageModule, fed by a
 * SharedPreferences provider. get() resolves the provider on each call. The static proxy takes the
 * preferences directly. Both reject a null module result.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  /**
   * Stored unresolved; it is read only when get() runs.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(GalleryLastPageStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Calls the module's provideGalleryLastPageStorage with freshly requested preferences every
   * time. A null return makes checkNotNull throw NullPointerException with the given message.
   */
  @Override
  public GalleryLastPageStorage get() {
    return Preconditions.checkNotNull(
        module.provideGalleryLastPageStorage(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory mirroring the constructor; nothing is resolved at this point.
   */
  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(GalleryLastPageStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(module, sharedPreferencesProvider);
  }

  /**
   * Same null-checked module call as get(), but with the preferences supplied by the caller.
   */
  public static GalleryLastPageStorage proxyProvideGalleryLastPageStorage(GalleryLastPageStorageModule module, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        module.provideGalleryLastPageStorage(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
