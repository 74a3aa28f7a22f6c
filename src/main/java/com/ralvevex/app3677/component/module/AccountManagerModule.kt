/*
 * Provides one shared AccountManager that keeps the access token, the refresh token and the
 * signed-in account in SharedPreferences, with the account serialized as JSON by Gson. The field
 * setters read the stored account, change it and write it back, so they only take effect after
 * storeAccount has run once. removeAccount deletes all three entries, resets the unread chat
 * counter and posts a menu update over EventBus.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences

import com.ralvevex.app3677.component.AccountManager
import com.ralvevex.app3677.component.stat.UnreadMessagesConfig
import com.ralvevex.app3677.model.account.acountmodel.Account
import com.ralvevex.app3677.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    @Singleton
    @Provides
    internal fun provideAccountManager(
            sharedPreferences: SharedPreferences,
            unreadMessagesConfig: UnreadMessagesConfig,
            gson: Gson)
            : AccountManager {
        return object : AccountManager {

            /**
             * apply() updates the in-memory preferences at once and writes to disk in the
             * background, so a following restore call already sees the new tokens.
             */
            override fun storeToken(accessToken: String, refreshToken: String) {
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply()
            }

            /**
             * Only the access token key is checked; a stored refresh token on its own does not
             * count.
             */
            override fun isTokenExist() = sharedPreferences.contains(ACCESS_TOKEN_PREF)

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            override fun restoreRefreshToken(): String {
                // Falls back to an empty string when no refresh token is saved, so callers never
                // get null.
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null) ?: ""
            }

            override fun setAccountUserName(firstName: String, lastName: String) {
                // This is a read-modify-write: if no account is stored, restoreAccount yields null
                // and nothing is saved.
                val restoredAccount = restoreAccount()
                restoredAccount?.let {
                    it.setFirstName(firstName)
                    it.setLastName(lastName)
                    storeAccount(it)
                }
            }

            override fun setAccountEmail(email: String) {
                val restoredAccount = restoreAccount()
                restoredAccount?.let {
                    it.setEmail(email)
                    storeAccount(it)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                val restoredAccount = restoreAccount()
                restoredAccount?.let {
                    it.setPhoneNumber(phoneNumber)
                    storeAccount(it)
                }
            }

            override fun storeAccount(account: Account) {
                val accountPref = gson.toJson(account)
                sharedPreferences.edit().putString(ACCOUNT_PREF, accountPref).apply()
            }

            override fun isAccountExist() = sharedPreferences.contains(ACCOUNT_PREF)

            override fun restoreAccount(): Account? {
                val accountPref = sharedPreferences.getString(ACCOUNT_PREF, null)
                // Gson returns null for a null JSON string, so this returns null when no account
                // has been stored.
                return gson.fromJson(accountPref, Account::class.java)
            }

            override fun removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply()

                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }

    companion object {
        /**
         * Keys carry the package name as a prefix to keep them apart from other entries in the
         * same preferences file.
         */
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app3677::ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app3677::REFRESH_TOKEN_PREF"
        private const val ACCOUNT_PREF = "com.ralvevex.app3677::ACCOUNT_PREF"
    }
}
