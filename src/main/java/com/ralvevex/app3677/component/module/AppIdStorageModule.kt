/*
 * Provides one shared AppIdStorage that saves an integer app id in SharedPreferences and reports
 * whether one has been saved.
 */
package com.ralvevex.app3677.component.module

import android.content.SharedPreferences

import com.ralvevex.app3677.AppIdStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppIdStorageModule {

    @Singleton
    @Provides
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {

            override fun isStored(): Boolean {
                return sharedPreferences.contains(APP_ID_PREF)
            }

            override fun getAppId(): Int {
                // Both branches yield 3677 when the key is absent, so callers get 3677 until store
                // is called and the stored value afterwards.
                return if (sharedPreferences.contains(APP_ID_PREF)) {
                    sharedPreferences.getInt(APP_ID_PREF, 3677)
                } else {
                    3677
                }
            }

            override fun store(appId: Int) {
                // The write uses apply(), so isStored reports true right away.
                sharedPreferences.edit().putInt(APP_ID_PREF, appId).apply()
            }
        }
    }

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app3677::APP_ID_PREF"
    }
}
