/*
 * Fills the three injectable fields of a FirebaseNotificationService from Dagger providers. The
 * injector is built through create or the constructor with one provider per field. injectMembers
 * then asks each provider for a value and hands it to the matching static setter, which writes
 * straight into the service's field. The static setters can also be called on their own to set a
 * single field.
 */
package com.ralvevex.app3677.push.fcm;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.network.repository.AppConfigRepository;
import com.ralvevex.app3677.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector
    implements MembersInjector<FirebaseNotificationService> {
  private final Provider<NotificationHandler> notificationHandlerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public FirebaseNotificationService_MembersInjector(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new FirebaseNotificationService_MembersInjector(
        notificationHandlerProvider, sharedPreferencesProvider, appConfigRepositoryProvider);
  }

  /**
   * Each call draws a fresh get() from every provider, so whether the service shares an instance
   * with other objects depends on how that provider is scoped. The fields are set in order:
   * handler, preferences, then config repository.
   */
  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the service's field must be visible from this package.
   */
  public static void injectNotificationHandler(
      FirebaseNotificationService instance, NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  public static void injectSharedPreferences(
      FirebaseNotificationService instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAppConfigRepository(
      FirebaseNotificationService instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
