/*
 * Supplies AccountManager instances to Dagger by delegating to AccountManagerModule. The three
 * stored providers resolve SharedPreferences, UnreadMessagesConfig and Gson. get() pulls one value
 * from each and hands them to the module's provide method. The static proxy method runs the same
 * module call with values the caller already holds. Both paths reject a null result.
 */
package com.ralvevex.app3677.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3677.component.AccountManager;
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Calls get() on every provider on each invocation, in the module method's parameter order. If
   * the module returns null, checkNotNull throws NullPointerException with the given message
   * instead of returning.
   */
  @Override
  public AccountManager get() {
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. The providers are only stored here, so nothing is
   * resolved until get() runs.
   */
  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(AccountManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /**
   * Bypasses the providers: the caller passes resolved dependencies directly, under the same null
   * check as get().
   */
  public static AccountManager proxyProvideAccountManager$app_release(AccountManagerModule module, SharedPreferences sharedPreferences, UnreadMessagesConfig unreadMessagesConfig, Gson gson) {
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(sharedPreferences, unreadMessagesConfig, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
