/*
 * Supplies the app's default SharedPreferences as one singleton, so every injected
 * SharedPreferences, including the one given to UnreadMessagesConfig, reads and writes the same
 * store.
 */
package com.ralvevex.app3677.component.module

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule {

    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}
