/*
 * Sets the appConfigRepository field of an existing UserLocationService from a Dagger Provider
 * through the MembersInjector interface. create or the constructor stores the Provider, and
 * injectMembers takes one value from it and assigns it.
 */
package com.ralvevex.app3677;

import com.ralvevex.app3677.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public UserLocationService_MembersInjector(Provider<AppConfigRepository> appConfigRepositoryProvider) {  
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<UserLocationService> create(Provider<AppConfigRepository> appConfigRepositoryProvider) {  
      return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
  }

  /**
   * Calls get() again on every call, so whether services share one repository depends on the
   * Provider's scope.
   */
  @Override
  public void injectMembers(UserLocationService instance) {  
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible to this package and not final. Passing null
   * clears it.
   */
  public static void injectAppConfigRepository(UserLocationService instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
